/*
 * Two plain static flags with no accessors; both start false.
 */
package app.prefs;

/**
 * Whether the app's UI session is active and shown. Both flags are cleared when the app goes to
 * the background (ForegroundBackgroundListener).
 */
public final class SessionState {

    public static boolean isActive;
    public static boolean isShown;

    private SessionState() {
    }
}
