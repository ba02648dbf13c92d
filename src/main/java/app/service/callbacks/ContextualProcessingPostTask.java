/*
 * Main-thread step of ContextualProcessingCallback. run hands the owner's service, model,
 * showNotif flag and tag, plus the response body cast to ContextualNotifDataModel, to
 * showNotificationFor.
 */
package app.service.callbacks;

import retrofit2.Response;

import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;
import in.welrotro.androidapp.service.ContextualNotificationProcessingService;

public class ContextualProcessingPostTask implements Runnable {

    /**
     * Raw Response, so the body is cast when it is used.
     */
    public final Response response;

    public final ContextualProcessingCallback owner;

    public ContextualProcessingPostTask(ContextualProcessingCallback owner, Response response) {

        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {

        ContextualNotificationProcessingService.showNotificationFor(
                owner.service, owner.model, owner.showNotif, (ContextualNotifDataModel)response.body(), owner.tag);
    }
}
