/*
 * Immutable holder of a user-facing error message, sent from the redirect code to whichever screen
 * shows it.
 */
package app.bus.events;

/**
 * Bus event carrying a message to show the user, posted when a redirection cannot be followed.
 */
public class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
