/*
 * Handles the login/sign-up response for the sign-in screen. It first records an analytics event
 * for social logins, then saves the user and refresh token. A referral bonus sends the flow
 * through BonusDetailsDialog, whose dismissal DismissResultListener completes. Otherwise a missing
 * refresh token is shown as failure, and a present one ends sign-in either by continuing to the
 * pending web view or by returning RESULT_OK to the caller. The loading dialog may be null, so
 * each step checks it before use.
 */
package app.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.widget.Toast;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.BonusDetailsDialog;
import app.dialogs.MessageDialog2;
import app.prefs.SessionManager;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.LoginSignupResponseModel;

public class SigninLoginCallback extends RestCallBack<LoginSignupResponseModel> {

    public final SigninActivity activity;
    public final MessageDialog2 loadingDialog;

    public SigninLoginCallback(SigninActivity activity, retrofit2.Call call, MessageDialog2 loadingDialog){
        super(call,false);
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public boolean onResponseFailure(int statusCode,String msg) {
        try {
            // An empty server message is replaced with a default text. A failure to update the
            // dialog is logged.
            loadingDialog.configure(true, true, R.drawable.ic_alert_large_vector, "Failed", (TextUtils.isEmpty(msg) ? "Sorry, we failed to sign you in" : msg), "OK", null);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<LoginSignupResponseModel> body) {
        // -3 stays the receiver's KEY_MESSAGE unless the login type is "facebook", which sets 1,
        // or "google", which sets 2.
        int msg = -3;
        try {
            if (SigninActivity.getSocialLoginDetails(activity) != null && !TextUtils.isEmpty(SigninActivity.getSocialLoginDetails(activity).login_type)) {
                String loginType = null;
                int responseCode = -1;
                if (SigninActivity.getSocialLoginDetails(activity).login_type.equalsIgnoreCase("facebook")) {
                    loginType = "facebook";
                    responseCode = 17;
                    msg = 1;

                } else if (SigninActivity.getSocialLoginDetails(activity).login_type.equalsIgnoreCase("google")) {
                    loginType = "google";
                    responseCode = 18;
                    msg = 2;
                }
                // A new user overrides the event code. For example, a Google sign-up records 20,
                // not 18, with type "google".
                if (body.body().is_new_user) {
                    responseCode = 20;
                }

                // -1 means neither a known login type nor a new user, so no event is sent. An
                // unknown type with is_new_user still sends 20, with a null type.
                if (responseCode != -1) {
                    AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                    builder.setPoints(String.valueOf(responseCode), 0L);
                    builder.addParam("type", loginType);
                    builder.sendImmediately();
                }
            }
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }


        try {
            // Stored before the bonus check, so the session exists even when the bonus dialog
            // takes over.
            SessionManager.getInstance().setUserDetails(body.body().user);
            SessionManager.getInstance().setRefreshToken(body.body().refresh_token, true);
            // The bonus dialog is shown only on a first login with a joining scheme whose
            // referee_bonus is above 0.
            if (body.body().referral_data != null && body.body().referral_data.first_time_logged_in && body.body().referral_data.joining_scheme != null && body.body().referral_data.joining_scheme.referee_bonus > 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Dialog detailsDialog = new BonusDetailsDialog(activity, body.body().referral_data);
                detailsDialog.setOnDismissListener(new DismissResultListener(this));
                detailsDialog.show();
                // Returning here leaves the result and finish to DismissResultListener, which
                // always sends KEY_MESSAGE 2.
                return;
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        // Without a refresh token the sign-in counts as failed, even after a success response.
        if (body.body().refresh_token == null) {
            if (loadingDialog != null) {
                loadingDialog.configure(true, true, R.drawable.ic_alert_large_vector, "Failed", "Sorry, we failed to sign you in", "OK", null);
            } else {
                // With no loading dialog, the failure is shown as a toast through the application
                // context.
                Toast.makeText(WelroTro.appContext, "Error Signing in", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(activity, "Successfully Signed In!", Toast.LENGTH_SHORT).show();
            if (SigninActivity.getWebViewSignInIntent(activity) != null) {

                // Source falls back in order: the activity's source if it is not empty, then "Push
                // Notification" when a push id is set, and otherwise "Deeplink".
                SigninActivity.continueAfterLogin(activity, !TextUtils.isEmpty(SigninActivity.getSource(activity)) ? SigninActivity.getSource(activity) : (SigninActivity.getPushId(activity) != -1 ? "Push Notification" : "Deeplink"), SigninActivity.getWebViewSignInIntent(activity));
            } else {


                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "successful");
                returnIntent.putExtra("storeData", SigninActivity.getStoreData(activity));
                activity.setResult(Activity.RESULT_OK, returnIntent);
                try {
                    final ResultReceiver receiver = activity.getIntent().getParcelableExtra("KEY_RECEIVER");
                    if (receiver != null) {
                        Bundle resultData = new Bundle();
                        // Carries the login-type value chosen above, such as 1 for Facebook.
                        resultData.putInt("KEY_MESSAGE", msg);
                        receiver.send(Activity.RESULT_OK, resultData);
                    }
                } catch (Exception e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                } finally {
                    // In finally, so the activity closes even when the receiver lookup or send
                    // throws.
                    activity.finish();
                }

            }
        }
    }

}
