package app.common.main.validation;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The postal code check of PostalCodeTitledText (Canadian form "A1A 1A1"). The e-mail and
 * password checks are com.allara.superc.utils.Validator's.
 */
public class InputValidator {

    private static final Pattern POSTAL_CODE = Pattern.compile("[A-Z]\\d[A-Z] \\d[A-Z]\\d");

    public static boolean isValidPostalCode(String postalCode) {
        return postalCode != null && POSTAL_CODE.matcher(formatPostalCode(postalCode)).matches();
    }

    /**
     * Upper case, no spaces but one after the third character: "h2x1y7" gives "H2X 1Y7". A
     * formatted code comes back unchanged.
     */
    public static String formatPostalCode(String postalCode) {
        if (postalCode == null) {
            return "";
        }
        String compact = postalCode.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        return compact.length() > 3 ? compact.substring(0, 3) + " " + compact.substring(3) : compact;
    }
}
