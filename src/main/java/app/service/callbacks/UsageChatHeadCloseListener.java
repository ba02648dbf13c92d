/*
 * Click listener that stops UsageChatHeadService with stopSelf when its view is tapped, the same
 * action as UsageChatHeadStopListener.
 */
package app.service.callbacks;

import android.view.View;

import in.welrotro.androidapp.service.UsageChatHeadService;

public class UsageChatHeadCloseListener implements View.OnClickListener {

    public final UsageChatHeadService service;

    public UsageChatHeadCloseListener(UsageChatHeadService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.stopSelf();
    }
}
