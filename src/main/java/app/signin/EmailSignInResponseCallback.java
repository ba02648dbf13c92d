/*
 * Handles the email sign-in response. A failure re-enables the submit button and shows the error
 * in the shared message dialog. A success sends an analytics event, stores the user and refresh
 * token in the session, and saves "email" as the sign-in mode in default shared preferences. A
 * first-login referral bonus then shows a bonus dialog that finishes the activity when dismissed;
 * otherwise a toast is shown and the activity finishes at once.
 */
package app.signin;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.BonusDetailsDialog;
import app.dialogs.MessageDialog2;
import app.prefs.SessionManager;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.EmailSignInActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;

public class EmailSignInResponseCallback extends RestCallBack<LoginSignupResponseModel>
{
    public final EmailSignInActivity activity;
    /**
     * Dialog that shows failure messages and is dismissed on success; the success path checks it
     * for null first.
     */
    public final MessageDialog2 dialog;

    public EmailSignInResponseCallback(EmailSignInActivity owner, retrofit2.Call<LoginSignupResponseModel> callIn, MessageDialog2 dialogIn)
    {
        super(callIn, false);
        activity = owner;
        dialog = dialogIn;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message)
    {
        try
        {
            EmailSignInActivity.getSubmitButton(activity).setEnabled(true);
            // A null or empty server message falls back to a generic retry prompt.
            String netErrMsg = TextUtils.isEmpty(message) ?"Couldn't sign you in. Please try again" : message;
            dialog.configure(true, true, R.drawable.ic_error_generic_red, null, netErrMsg, "OK", null);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }

        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<LoginSignupResponseModel> response)
    {
        try
        {
            AnalyticsLogger.EventBuilder eventBuilder =  new AnalyticsLogger.EventBuilder();
            eventBuilder.setPoints(String.valueOf(19), 0L);
            // A failure here is only logged and does not stop the session from being stored below.
            eventBuilder.sendImmediately();
        }
        catch (Throwable t)
        {
            Crashlytics.logException(t);
        }
        try
        {
            // Any exception in this block, such as a missing body, is logged, and control falls
            // through to the toast and finish below, so the bonus dialog is skipped.
            SessionManager.getInstance().setUserDetails(response.body().user);
            SessionManager.getInstance().setRefreshToken(response.body().refresh_token, true);

            SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(WelroTro.instance);
            sPref.edit().putString(SigninActivity.SIGN_IN_MODE_EXTRA, "email").apply();

            // All four must hold: referral data present, first login, a joining scheme present and
            // a referee bonus above zero; for example, a bonus of 0 takes the toast path.
            if(response.body().referral_data!=null && response.body().referral_data.first_time_logged_in && response.body().referral_data.joining_scheme!=null && response.body().referral_data.joining_scheme.referee_bonus>0)
            {
                if(dialog!=null)
                    dialog.dismiss();

                Dialog bonusDetailsDialog = new BonusDetailsDialog(activity, response.body().referral_data);
                // Returning leaves the activity open until the bonus dialog is closed.
                bonusDetailsDialog.setOnDismissListener(new EmailSignInDismissListener(EmailSignInResponseCallback.this));
                bonusDetailsDialog.show();
                return;
            }
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }

        Toast.makeText(WelroTro.instance, "Successfully Signed in", Toast.LENGTH_SHORT).show();

        if(EmailSignInActivity.getSubmitButton(activity)!=null)
            EmailSignInActivity.getSubmitButton(activity).setEnabled(true);

        if(dialog!=null)
            dialog.dismiss();

        EmailSignInActivity.finishActivity(activity);
    }
}
