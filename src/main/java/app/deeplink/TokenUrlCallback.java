/*
 * Receives the reply of AppHelper.requestMwebToken for a push web link and opens the link in
 * WebViewActivity behind the splash screen. onSuccess adds authtoken, then header=false and
 * footer=false, to the query. onFailure shows failureMessage in a short Toast and opens the URL
 * with only the header and footer parameters. Both store the Intent in the first slot of the
 * LaunchIntentsHolder that splashTarget must be, then start it from that holder's activity.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.device.AppHelper;
import app.signin.LaunchIntentsHolder;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.retrofit.CD4PushNotification;

public final class TokenUrlCallback implements AppHelper.TokenCallback {
    public final Uri uri;
    public final SplashActivity.SplashCallback splashTarget;
    public final CD4PushNotification notification;

    public TokenUrlCallback(Uri uri, SplashActivity.SplashCallback splashTarget, CD4PushNotification notification) {
        this.uri = uri;
        this.splashTarget = splashTarget;
        this.notification = notification;
    }

    @Override
    public void onFailure(int statusCode, String failureMessage) {
        Toast.makeText(WelroTro.appContext, failureMessage, Toast.LENGTH_SHORT).show();
        Intent intent = WebViewActivity.createIntent(notification.webViewTitle, uri.buildUpon().appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build().toString(), true, "push_notification");
        LaunchIntentsHolder holder = (LaunchIntentsHolder) splashTarget;
        holder.intents[0] = intent;
        SplashActivity.startIntent(holder.activity, holder.intents[0]);
    }

    @Override
    public void onSuccess(String token) {
        Intent intent = WebViewActivity.createIntent(notification.webViewTitle, uri.buildUpon().appendQueryParameter("authtoken", token).appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build().toString(), true, "push_notification");
        LaunchIntentsHolder holder = (LaunchIntentsHolder) splashTarget;
        holder.intents[0] = intent;
        SplashActivity.startIntent(holder.activity, holder.intents[0]);
    }
}
