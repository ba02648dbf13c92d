/*
 * Runnable that calls dispatchPackageCheck on the accessibility service with true, passing the
 * single text as both title and message.
 */
package app.service.callbacks;

import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;

public class NotifyAccessibilityTask implements Runnable {

    public final String text;

    public final AccessibilityServiceForContextualNotifications notifications;

    public NotifyAccessibilityTask(
            AccessibilityServiceForContextualNotifications notifications, String text) {

        this.notifications = notifications;
        this.text = text;
    }

    @Override
    public void run() {
        AccessibilityServiceForContextualNotifications.dispatchPackageCheck(
                notifications, true, text, text);
    }
}
