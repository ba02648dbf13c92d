/*
 * Handles the server's reply to a skip-reward request from the slot machine win dialog, logging an
 * analytics event on success.
 */
package app.slotmachine.dialog;

import retrofit2.Response;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class SkipRewardCallback extends RestCallBack<SimpleStatusResponseModel> {

    public final SlotMachineWinDialog scratchDetailsDialog;

    public SkipRewardCallback (SlotMachineWinDialog dialog, retrofit2.Call call) {
        super(call, false);
        this.scratchDetailsDialog = dialog;
    }

    @Override
    public void onResponseSuccess (Response<SimpleStatusResponseModel> response) {
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setSource(SlotMachineWinDialog.getScreenName(scratchDetailsDialog));
        event.setEventName("slot_machine_reward_skipped");
        event.send();
    }
}
