/*
 * Handles a password reset response, reusing one message dialog for the outcome. A failure
 * re-enables the forgot-password view and shows the error; only a 400 status attaches a listener
 * that closes the activity. A success with a body sends an analytics event and reports the emailed
 * link, with a listener that closes the activity. A null body shows the failure text instead, and
 * both success cases disable the forgot-password view.
 */
package app.signin;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.MessageDialog2;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.EmailSignInActivity;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.SimpleStatusResponseModel;

public class ResetPasswordResponseCallback extends RestCallBack<SimpleStatusResponseModel>
{
    public final EmailSignInActivity activity;
    public final MessageDialog2 dialog;

    public ResetPasswordResponseCallback(EmailSignInActivity owner, retrofit2.Call<SimpleStatusResponseModel> callIn, MessageDialog2 dialogIn)
    {
        super(callIn, false);
        activity = owner;
        dialog = dialogIn;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message)
    {
        ResetPasswordErrorDialogListener dialogActionListener = new ResetPasswordErrorDialogListener(this);

        try
        {
            EmailSignInActivity.getForgotPasswordView(activity).setEnabled(true);
            String msg = TextUtils.isEmpty(message) ? "There was a problem submitting your request, please try again." : message;
            // Any status other than 400 sets the listener to null, so these dialog buttons do not
            // finish the activity.
            final MessageDialog2.ActionListener listener = statusCode == HttpURLConnection.HTTP_BAD_REQUEST ? dialogActionListener : null;
            dialog.configure(true, false, R.drawable.ic_alert_large_vector, "Failed", msg, "OK", null);
            dialog.listener = listener;
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }

        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<SimpleStatusResponseModel> response)
    {
        try
        {
            if (response.body() == null)
            {
                // A null body is treated as a failure and sends no analytics event.
                dialog.configure(true, false, R.drawable.ic_alert_large_vector, "Failed", "There was a problem submitting your request, please try again.", "OK", null);
            }
            else
            {
                try
                {
                    AnalyticsLogger.EventBuilder eventBuilder =  new AnalyticsLogger.EventBuilder();
                    eventBuilder.setPoints(String.valueOf(21), 0L);
                    eventBuilder.sendImmediately();
                }
                catch (Throwable t)
                {
                    Crashlytics.logException(t);
                }

                dialog.configure(true, false, R.drawable.ic_check_outlinecircle_green_vector, "Success!", "We have emailed you a link to reset your password.", "OK", null);
                final MessageDialog2.ActionListener listener = new ResetPasswordSuccessDialogListener(ResetPasswordResponseCallback.this);
                dialog.listener = listener;
            }
            // Disabled after any response that reaches this line, including a null body, so no
            // further request can be started from this view.
            EmailSignInActivity.getForgotPasswordView(activity).setEnabled(false);
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }
}
