/*
 * Handles the result of an app-invite lookup for SplashActivity. On a successful status it reads
 * the deep link from the invitation's referral bundle and hands it to
 * SplashActivity.setDeeplinkOverride. A failed status leaves the override untouched.
 */
package app.signin;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import in.welrotro.androidapp.activities.SplashActivity;
import com.google.android.gms.appinvite.AppInviteInvitationResult;

public class AppInviteResultCallback implements ResultCallback
{
    public final SplashActivity activity;


    public AppInviteResultCallback(SplashActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResult(Result result)
    {
        // Any Result that is not an AppInviteInvitationResult makes this cast throw
        // ClassCastException.
        AppInviteInvitationResult callbackResult = (AppInviteInvitationResult) result;
        if (callbackResult.getStatus().isSuccess())
        {
            Intent intent = callbackResult.getInvitationIntent();
            Bundle extras = intent != null ? intent.getBundleExtra("com.google.android.gms.appinvite.REFERRAL_BUNDLE") : null;
            // Stays null when there is no invitation intent or no referral bundle, so
            // setDeeplinkOverride then receives null.
            String deeplink = null;
            if (extras != null)
            {
                deeplink = extras.getString("com.google.android.gms.appinvite.DEEP_LINK");
            }

            SplashActivity.setDeeplinkOverride(activity, deeplink);
        }
    }
}
