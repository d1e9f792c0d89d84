package app.shared.core.util;

/**
 * The three rules of a password: at least eight characters, a letter and a digit. Each is shown on
 * its own label while it is typed; com.allara.superc.utils.Validator.isPassword checks all three.
 */
public class PasswordValidator {

    public static boolean hasEightChars(String password) {
        return password != null && password.length() >= 8;
    }

    public static boolean hasNumber(String password) {
        return password != null && password.matches(".*\\d.*");
    }

    public static boolean hasLetter(String password) {
        return password != null && password.matches(".*\\p{L}.*");
    }
}
