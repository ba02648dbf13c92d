/*
 * Runnable that calls dispatchPackageCheck on the accessibility service with false and separate
 * title and message strings. NotifyAccessibilityTask makes the same call with true and one text
 * used for both.
 */
package app.service.callbacks;

import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;

public class ClearAccessibilityNotifyTask implements Runnable {

    public final String title, message;

    public final AccessibilityServiceForContextualNotifications notifications;

    public ClearAccessibilityNotifyTask(
            AccessibilityServiceForContextualNotifications notifications, String title, String message) {

        this.notifications = notifications;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AccessibilityServiceForContextualNotifications.dispatchPackageCheck(
                notifications, false, title, message);
    }
}
