/*
 * WebView client for WebViewActivity using the older callback signatures. A finished page sets the
 * loading state and logs success. A load error not listed by the activity swaps the web view for a
 * retry view and logs failure. Links are routed by URL: home-site links reload in place, other web
 * links open a custom tab, and other schemes go to an external app.
 */
package app.signin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.HttpURLConnection;

import app.device.AppHelper;
import app.analytics.events.tracking.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.activities.WebViewActivity;

public class WebViewActivityClient extends WebViewClient
{
    public final WebViewActivity activity;

    public WebViewActivityClient(WebViewActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading state is set true when a page finishes and false when a link is intercepted
        // below.
        WebViewActivity.setLoadingState(activity, true);
        try {
            AnalyticsLogger.sendGaEvent("Web View","Webview Triggered",WebViewActivity.getPageTitle(activity)+" -- Success");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        super.onReceivedError(view, errorCode, description, url);
        // Codes are compared as decimal strings, so error code -6 matches only an entry "-6"; a
        // listed code leaves the page as it is.
        if (!WebViewActivity.getErrorCodes(activity).isEmpty() && WebViewActivity.getErrorCodes(activity).contains(String.valueOf(errorCode))) {
             /*do nothing*/
        } else {
            WebViewActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            // The retry view always gets status 503 with no label or listener, whatever the
            // WebView error was.
            AppHelper.showRetry(WebViewActivity.getEmptyView(activity), HttpURLConnection.HTTP_UNAVAILABLE, "", null);
            WebViewActivity.getWebView(activity).setVisibility(View.GONE);
            WebViewActivity.getProgressLayout(activity).setVisibility(View.GONE);
            try {
                AnalyticsLogger.EventBuilder eventBuilder =  new AnalyticsLogger.EventBuilder();
                eventBuilder.setSource(WebViewActivity.getCallingActivityName(activity));
                eventBuilder.setEventName("web_View_loading_failure");
                eventBuilder.addParam("title",WebViewActivity.getPageTitle(activity));
                eventBuilder.addParam("url",WebViewActivity.getUrl(activity));
                eventBuilder.addParam("error_code",String.valueOf(errorCode));
                eventBuilder.immediate = true;
                eventBuilder.send();
                String event = WebViewActivity.getUrl(activity)+";"+errorCode;
                AnalyticsLogger.sendGaEvent("Web View","Webview Triggered",WebViewActivity.getPageTitle(activity)+" -- Failure");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewActivity.setLoadingState(activity, false);
        // Any URL starting with http, including https, counts as a web link.
        if (url.startsWith("http")) {
            if(url.startsWith(WebViewActivity.homeUrl)) {
                // A home-site URL containing redirect-to-app exits to home instead of loading.
                if(url.contains("redirect-to-app")) {
                    WebViewActivity.triggerExitToHome(activity);
                    return true;
                }
                Uri params = Uri.parse(url);
                // For example, a home-site URL ending ?a=1 becomes ?a=1&header=false&footer=false;
                // returning true cancels the original load.
                params = params.buildUpon().appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build();
                view.loadUrl(params.toString());
                return true;
            }
            else {
                WebViewActivity.getListener(activity).openCustomTab(Uri.parse(url), activity);
                activity.finish();
                return true;
            }
        }
        else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // startActivity throws when no app handles the scheme; the catch shows a toast and
                // still returns true so the WebView does not load the URL.
                activity.startActivity(intent);
                WebViewActivity.setLoadingState(activity,true);
                return true;
            } catch (Throwable e) {
                Toast.makeText(activity, "You don't have the required app!", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
    }
}
