/*
 * Handles the server's reply to a keep-reward request made from the slot machine win dialog. It
 * reaches the slot machine fragment through the dialog's listener, cast to DialogCallback. On a
 * confirmed success it logs an analytics event, sets the fragment's remaining turns to 0, marks
 * the prompt as shown, renders the outcome with the dialog's turn and symbol, and dismisses the
 * dialog. Both the failure and the success handler end by calling setKeepButtonState with true.
 */
package app.slotmachine.dialog;

import app.slotmachine.ui.SlotMachineFragment;

import app.slotmachine.ui.DialogCallback;

import retrofit2.Response;

import app.analytics.events.tracking.AnalyticsLogger;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.Symbol;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class KeepRewardCallback extends RestCallBack<SimpleStatusResponseModel> {

    public final SlotMachineWinDialog scratchDetailsDialog;

    public KeepRewardCallback (SlotMachineWinDialog dialog, retrofit2.Call call) {
        super(call, false);
        scratchDetailsDialog = dialog;
    }

    @Override
    public boolean onResponseFailure (int statusCode, String message) {
        // The error toast needs the fragment behind the listener, so nothing is shown once the
        // listener is null.
        if (SlotMachineWinDialog.getListener(scratchDetailsDialog) != null) {
            SlotMachineFragment.showErrorToast(((DialogCallback) SlotMachineWinDialog.getListener(scratchDetailsDialog)).owner.listener.fragment, statusCode);
        }
        // Runs whether or not a toast was shown.
        SlotMachineWinDialog.setKeepButtonState(scratchDetailsDialog, true);
        return true;
    }

    @Override
    public void onResponseSuccess (Response<SimpleStatusResponseModel> response) {
        if (SlotMachineWinDialog.getListener(scratchDetailsDialog) != null) {
            // A response whose status is false is reported like a server failure, with status code
            // 503.
            if (response.body().status) {
                AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
                event.setSource(SlotMachineWinDialog.getScreenName(scratchDetailsDialog));
                event.setEventName("slot_machine_reward_kept");
                event.send();
                // everything is fine, this is the happy case.
                SlotMachineWinDialog.Listener listener = SlotMachineWinDialog.getListener(scratchDetailsDialog);
                int turn = SlotMachineWinDialog.getTurn(scratchDetailsDialog);
                Symbol symbol = SlotMachineWinDialog.getSymbol(scratchDetailsDialog);
                DialogCallback callback = (DialogCallback) listener;
                SlotMachineFragment.setRemainingTurns(callback.owner.listener.fragment, 0);
                SlotMachineFragment.setPromptShown(callback.owner.listener.fragment, true);
                SlotMachineFragment.renderOutcome(callback.owner.listener.fragment, false, turn, symbol);
                scratchDetailsDialog.dismiss();
            } else {
                SlotMachineFragment.showErrorToast(((DialogCallback) SlotMachineWinDialog.getListener(scratchDetailsDialog)).owner.listener.fragment, 503); // server error
            }
        }
        // Reached after a success, after a false status, and also when the listener is gone.
        SlotMachineWinDialog.setKeepButtonState(scratchDetailsDialog, true);
    }
}
