/*
 * WebView client for WebViewActivity using the request-based callbacks from API 24. A finished
 * page logs success and sets the loading state. A main-frame error whose code the activity does
 * not list swaps the web view and progress layout for a retry view and logs a failure event.
 * Intercepted links are routed by URL: home-site links reload in the same view without header and
 * footer, other web links open a custom tab and close the activity, and non-web schemes go to an
 * external app.
 */
package app.signin;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.HttpURLConnection;

import app.device.AppHelper;
import app.analytics.events.tracking.AnalyticsLogger;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.activities.WebViewActivity;

public class WebViewActivityClientApi24 extends WebViewClient
{
    public final WebViewActivity activity;

    public WebViewActivityClientApi24(WebViewActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            AnalyticsLogger.sendGaEvent("Web View","Webview Triggered",WebViewActivity.getPageTitle(activity)+" -- Success");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        // This runs after the success event; an analytics failure is logged first and does not
        // stop it.
        WebViewActivity.setLoadingState(activity, true);
    }

    @Override
    @TargetApi(24)
    public void onReceivedError(WebView view, final WebResourceRequest request, final WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Sub-resource errors and error codes listed by the activity are ignored and the page is
        // left as is. Any other main-frame code swaps the web view for the empty view. Codes are
        // matched as decimal strings, so -2 is looked up as "-2".
        if (!request.isForMainFrame() || (!WebViewActivity.getErrorCodes(activity).isEmpty() && WebViewActivity.getErrorCodes(activity).contains(String.valueOf(error.getErrorCode())))) {
             /*do nothing*/
        } else {
            WebViewActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            // The retry view uses status 503 with no label or listener, whatever the actual error
            // was.
            AppHelper.showRetry(WebViewActivity.getEmptyView(activity), HttpURLConnection.HTTP_UNAVAILABLE, "", null);
            WebViewActivity.getWebView(activity).setVisibility(View.GONE);
            WebViewActivity.getProgressLayout(activity).setVisibility(View.GONE);
            try {
                AnalyticsLogger.EventBuilder eventBuilder =  new AnalyticsLogger.EventBuilder();
                eventBuilder.setSource(WebViewActivity.getCallingActivityName(activity));
                eventBuilder.setEventName("web_View_loading_failure");
                eventBuilder.addParam("title",WebViewActivity.getPageTitle(activity));
                eventBuilder.addParam("url",WebViewActivity.getUrl(activity));
                eventBuilder.addParam("error_code",String.valueOf(error.getErrorCode()));
                eventBuilder.immediate = true;
                eventBuilder.send();
                String event = WebViewActivity.getUrl(activity)+";"+error;
                AnalyticsLogger.sendGaEvent("Web View","Webview Triggered",WebViewActivity.getPageTitle(activity)+" -- Failure");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The loading state is cleared for every intercepted link; only the external-app branch
        // sets it back after starting the app.
        WebViewActivity.setLoadingState(activity, false);
        Uri uri = request.getUrl();
        // Any http or https URL is a web link; anything else, such as a mailto: or tel: link,
        // takes the external-app branch.
        if (uri.toString().startsWith("http")) {
            if(uri.toString().startsWith(WebViewActivity.homeUrl)) {
                // redirect-to-app anywhere in a home-site URL exits to home without loading.
                if(uri.toString().contains("redirect-to-app")) {
                    WebViewActivity.triggerExitToHome(activity);
                    return true;
                }
                // For example, a home-site path /offers becomes /offers?header=false&footer=false;
                // returning true stops the original request, so only this URL loads.
                uri = uri.buildUpon().appendQueryParameter("header", "false").appendQueryParameter("footer", "false").build();
                view.loadUrl(uri.toString());
                return true;
            }
            else {
                // Off-site links open in a custom tab through the activity's listener, and the
                // activity then finishes.
                WebViewActivity.getListener(activity).openCustomTab(uri, activity);
                activity.finish();
                return true;
            }
        }
        else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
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
