/*
 * Handles the server's reply to an email sign-up request. A failure reply or an empty body turns
 * the shared dialog into an error and re-enables the submit button. A parsed body stores the new
 * public id and refresh token in the session, marks email as the sign-in mode and logs analytics.
 * It then shows a referral bonus dialog, reports a missing token, or dismisses the dialog and
 * finishes the activity with RESULT_OK. Unless a branch returns early, it then re-enables submit
 * and sends a SignUp event with the destination and whether a referral code was given.
 */
package app.signup.email;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.dialogs.BonusDetailsDialog;
import app.dialogs.MessageDialog2;
import app.prefs.SessionManager;
import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.profile.EmailSignUpActivity;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.UserDetails;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;

public class EmailSignUpResponseHandler extends RestCallBack<LoginSignupResponseModel> {

    public final EmailSignUpActivity activity;
    public final UserDetails details;
    public final MessageDialog2 dialog;

    /**
     * The dialog is null-checked only in the success branches; elsewhere any exception from using
     * it is caught and logged to Crashlytics.
     */
    public EmailSignUpResponseHandler(EmailSignUpActivity activity, Call call, UserDetails details, MessageDialog2 dialog) {
        super(call, false);
        this.activity = activity;
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        // Falls back to a generic message when the server text is null or empty, and re-enables
        // submit so the user can try again.
        try {
            dialog.setContent(R.drawable.ic_alert_large_vector, "Failed",
                    !TextUtils.isEmpty(errorMessage) ? errorMessage : "Sorry, we failed to process your request", "OK", null);
            EmailSignUpActivity.getSubmitButton(activity).setEnabled(true);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return false;
    }

    @Override
    public void onResponseSuccess(Response<LoginSignupResponseModel> response) {
        try {
            // A successful status with no parsed body is treated as a failure: the activity stays
            // open, and after the outer catch submit is re-enabled and the SignUp event still goes
            // out.
            if (null == response.body()) {
                try {
                    dialog.setContent(R.drawable.ic_alert_large_vector, "Failed",
                            !TextUtils.isEmpty("Error processing user information") ? "Error processing user information" : "Sorry, we failed to process your request", "OK", null);
                    EmailSignUpActivity.getSubmitButton(activity).setEnabled(true);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            } else {
                // Analytics has its own catch of Throwable, so a logging error cannot stop the
                // session from being saved below.
                try {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setPoints(String.valueOf(20), 0L);
                    builder.addParam("type", "email");
                    builder.sendImmediately();
                    builder = new AnalyticsLogger.EventBuilder();
                    builder.setEventName("r:sign_up_success");
                    builder.send();

                    AnalyticsLogger.sendGaEvent("Item Tap", "Signup Success", "");
                } catch (Throwable t) {
                    Crashlytics.logException(t);
                }

                // The server-assigned public id is added to the details the user entered before
                // they become the session's user.
                details.public_id = response.body().public_id;
                SessionManager.getInstance().setUserDetails(details);
                SessionManager.getInstance().setRefreshToken(response.body().refresh_token, true);
                SessionManager.getInstance().fetchUserDetails();
                PreferenceManager.getDefaultSharedPreferences(WelroTro.appContext).edit().putString(SigninActivity.SIGN_IN_MODE_EXTRA, "email").apply();
                // Set to true whenever referral data exists, so the bonus check below depends only
                // on a joining scheme with referee_bonus above zero; e.g. a bonus of 50 shows the
                // bonus dialog, while 0 falls through to the token check.
                if (response.body().referral_data != null)
                    response.body().referral_data.first_time_logged_in = true;

                if (response.body().referral_data != null &&
                        response.body().referral_data.first_time_logged_in &&
                        response.body().referral_data.joining_scheme != null &&
                        response.body().referral_data.joining_scheme.referee_bonus > 0) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    BonusDetailsDialog newBonusDialog = new BonusDetailsDialog(activity, response.body().referral_data);
                    // Returning skips the result intent, the submit re-enable and the SignUp
                    // event; what follows dismissal is up to DismissResultListener.
                    newBonusDialog.setOnDismissListener(new DismissResultListener(this));
                    newBonusDialog.show();

                    return;
                } else if (response.body().refresh_token == null) {

                    if (dialog != null) {
                        dialog.configure(true, true, R.drawable.ic_alert_large_vector, "Failed",
                                "Sorry, we failed to sign you up", "OK", null);
                        return;
                    } else {
                        Toast.makeText(WelroTro.appContext, "Error Signing up", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    Toast.makeText(activity, "Successfully Signed up!", Toast.LENGTH_SHORT).show();

                }

                // Tells the caller that sign-up succeeded through the result extra.
                Intent data = new Intent();
                data.putExtra("result", "successful");
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // Runs after every path that did not return early, including the empty-body path, which
        // keeps the activity open.
        EmailSignUpActivity.getSubmitButton(activity).setEnabled(true);

        // referral_code is sent as 1 when the activity holds a code and 0 when it is null.
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setSource("SignUp");
        eventBuilder.setEventName("SignUp");
        eventBuilder.setDestination(EmailSignUpActivity.getDestination(activity));
        eventBuilder.addParam("referral_code", EmailSignUpActivity.getReferralCode(activity) != null ? "1" : "0");
        eventBuilder.send();

        // Finishes only when a body was parsed, so the empty-body case leaves the user on the
        // form.
        if (null != response.body())
            activity.finish();
    }
}
