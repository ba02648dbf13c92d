/*
 * Finishes the add-recharge-account request sent by AddRechargeAccountFragment's proceed button.
 * When the reply has a body, the server's id is copied into the local account, an analytics event
 * is posted, the progress dialog is dismissed, a toast confirms the add and the fragment is popped
 * off the back stack. A reply without a body turns the same dialog into a failure message instead.
 * A failed call shows the server's message when it is non-empty.
 */
package app.profile;

import android.text.TextUtils;
import android.widget.Toast;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.transferaccounts.RechargeAccountDetailsModel;

import app.dialogs.MessageDialog2;
import app.analytics.Analytics;
import app.analytics.events2.TransferAccountEvent;
import com.crashlytics.android.Crashlytics;
import retrofit2.Call;
import retrofit2.Response;

public class AddAccountCallback2  extends RestCallBack<AccountAddDelModel> {
    public final RechargeAccountDetailsModel account;
    public final AddRechargeAccountFragment fragment;
    public final MessageDialog2 dialog;

    public AddAccountCallback2(AddRechargeAccountFragment fragment, Call call, RechargeAccountDetailsModel account, MessageDialog2 dialog) {
        super(call, false);
        this.fragment = fragment;
        this.account = account;
        this.dialog = dialog;
    }

    @Override
    public void onResponseSuccess(Response<AccountAddDelModel> res) {
        if(res.body() != null) {
            // The id is copied first, so the event built next carries the id the server assigned.
            account.id = res.body().id;
            Analytics.getTracker().post(new TransferAccountEvent(this.account));
            // An exception from dismissing is logged to Crashlytics instead of being thrown, so
            // the toast and the back-stack pop still run.
            try {
                dialog.dismiss();
            }catch (Exception e){
                Crashlytics.logException(e);
            }
            Toast.makeText(WelroTro.appContext, "Successfully added Recharge account", Toast.LENGTH_SHORT).show();

            // The fragment may have been detached by the time the reply arrives. In that case
            // getActivity() is null and nothing is popped.
            if (this.fragment.getActivity() != null && this.fragment.getActivity().getSupportFragmentManager() != null) {
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        else{
            try {
                // The progress dialog is reused here: configure switches it to the alert icon with
                // a failure title, a message and an OK label.
                dialog.configure(true, false, R.drawable.ic_alert_large_vector, "Failed", "Sorry, there was an error adding the account", "OK", null);
            }catch (Exception e){
                Crashlytics.logException(e);
            }
        }
        // This runs on both branches, re-enabling the button that proceed disabled before it sent
        // the request, so a failed add can be tried again.
        AddRechargeAccountFragment.getProceedButton(this.fragment).setEnabled(true);
    }

    @Override
    public boolean onResponseFailure(int i, String s) {
        try {
            // When the server message s is null or empty, the generic failure text is used.
            dialog.configure(true, false, R.drawable.ic_alert_large_vector, "Failed", TextUtils.isEmpty(s) ? "Sorry, there was an error adding the account"  : s, "OK", null);
            AddRechargeAccountFragment.getProceedButton(this.fragment).setEnabled(true);
        }catch (Exception e){
            Crashlytics.logException(e);
        }
        return false;
    }
}
