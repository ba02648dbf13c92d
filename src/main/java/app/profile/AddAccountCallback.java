/*
 * Completes an account add or transfer submitted from TransferAccountFragment. On success it
 * reports status 200 to the fragment and posts a coded analytics event. It then shows a success
 * message, either in the progress dialog (whose button leads to TransferSuccessListener) or as a
 * toast. After that it refreshes the fragment and sends DMP events. On failure it reports the
 * error code and shows an error in the dialog or as a toast.
 */
package app.profile;

import android.text.TextUtils;
import android.widget.Toast;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.AccountAddDelModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.Analytics;
import app.analytics.events2.CodedEvent;
import app.dialogs.MessageDialog2;

public class AddAccountCallback extends RestCallBack<AccountAddDelModel>
{
    public final TransferAccountFragment owner;
    public final String accountType;
    public final int withdrawOptionId;
    public final MessageDialog2 progressDialog;
    public final String accountId;
    public final String vendorName;

    public AddAccountCallback(TransferAccountFragment producer, retrofit2.Call<AccountAddDelModel> call, String accountType, int withdrawOptionId, MessageDialog2 progressDialog, String accountId, String vendorName)
    {
        super(call, false);
        this.owner = producer;
        this.accountType = accountType;
        this.withdrawOptionId = withdrawOptionId;
        this.progressDialog = progressDialog;
        this.accountId = accountId;
        this.vendorName = vendorName;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<AccountAddDelModel> response)
    {
        // The success path passes 200 in the same slot where the failure path passes the server
        // error code.
        TransferAccountFragment.echoIndex(owner, 200);

        // The coded event needs an account type, so it is posted only when one was given.
        if (accountType != null)
        {
            Analytics.getTracker().post(new CodedEvent(withdrawOptionId, accountType));
        }

        String title = null;
        String message = null;

        if (response.body() != null)
        {
            title = response.body().title;
            message = response.body().message;
        }

        // Server text wins when present, and empty or null values fall back to fixed text. For
        // example, a body with a message but a blank title shows "Success" above the server's
        // message.
        if (TextUtils.isEmpty(title))
            title = "Success";

        if (TextUtils.isEmpty(message))
            message = "Your transfer was successfully submitted";

        if (progressDialog != null)
        {
            // The progress dialog is reused rather than dismissed: it is reconfigured into the
            // success state, and its listener is swapped so its button runs
            // TransferSuccessListener.
            MessageDialog2.ActionListener actionListener = new TransferSuccessListener(this);
            progressDialog.configure(true, true, R.drawable.ic_check_outlinecircle_green_vector, title, message, "OK", null);
            progressDialog.listener = actionListener;
        }else{
            Toast.makeText(WelroTro.appContext,"Transfer successfully submitted",Toast.LENGTH_LONG).show();
        }

        // Runs whether the outcome was shown in the dialog or as a toast.
        TransferAccountFragment.refreshFromBase(owner);

        //add DMP events
        try
        {
            // trim() on a null accountId or vendorName would throw; the catch logs that to
            // Crashlytics so the success handling above is not undone.
            AnalyticsLogger.sendDmpEvents("ua", new String[]{"acct:" + accountId.trim(), "vendor:" + vendorName.trim()});
        }catch (Throwable e){
            com.crashlytics.android.Crashlytics.logException(e);
        }

    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage)
    {
        TransferAccountFragment.echoIndex(owner, errorCode);

        if(progressDialog != null)
        {
            // An empty or null error message falls back to a generic apology.
            progressDialog.setContent(R.drawable.ic_alert_large_vector,"Failed", TextUtils.isEmpty(errorMessage) ? "Sorry, we failed to process your request" : errorMessage, "OK", null);
        }else{
            Toast.makeText(WelroTro.appContext,"Transfer failed. Please check your input and try again",Toast.LENGTH_LONG).show();
        }

        return false;
    }
}
