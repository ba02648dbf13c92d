/*
 * Contract for screens handed to presenters; its one default method lets a host ignore
 * support-flag changes without overriding anything.
 */
package app.core;

/**
 * Implemented by the screens (activities, fragments, dialogs) that host app content and are
 * handed to presenters. onFlagsChanged reports a change of the support flags; hosts that show
 * nothing for them keep the empty default.
 */
public interface ActivityHost {

    default void onFlagsChanged(boolean chatEnabled, boolean feedback, boolean serviceId) {
    }
}
