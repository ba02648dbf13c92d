/*
 * Main-thread step of ContextualNotifCallback. run passes the owner's service, updated model,
 * showNotif flag and tag to dispatchNotification, together with the response body cast to
 * ContextualNotifDataModel.
 */
package app.service.callbacks;

import retrofit2.Response;

import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.service.AccessibilityServiceForContextualNotifications;

public class ContextualNotifPostTask implements Runnable {

    /**
     * Stored as a raw Response, so run has to cast the body.
     */
    public final Response response;

    public final ContextualNotifCallback owner;

    public ContextualNotifPostTask(ContextualNotifCallback owner, Response response) {

        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {

        AccessibilityServiceForContextualNotifications.dispatchNotification(
                owner.notifications, owner.model, owner.showNotif, (ContextualNotifDataModel)response.body(), owner.tag);
    }
}
