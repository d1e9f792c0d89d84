package app.shared.core.base.state;

/**
 * State of the running process: whether a splash screen was shown in it.
 */
public class AppState {
    public static boolean splashShown;
}
