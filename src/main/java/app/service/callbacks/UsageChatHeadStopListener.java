/*
 * Click listener that stops UsageChatHeadService with stopSelf when its view is tapped, matching
 * UsageChatHeadCloseListener.
 */
package app.service.callbacks;

import android.view.View;

import in.welrotro.androidapp.service.UsageChatHeadService;

public class UsageChatHeadStopListener implements View.OnClickListener {

    public final UsageChatHeadService service;

    public UsageChatHeadStopListener(UsageChatHeadService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.stopSelf();
    }
}
