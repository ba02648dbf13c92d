/*
 * Turns a RedirectionInfo into an action from NewNavigationMenuWidget's context. Web links become
 * a WebViewRedirectEvent on the analytics tracker, and in-app links go to
 * MainActivity.handleDeepLink with the stored info's sign-in flag. Intents start from that
 * context, and errors post an ErrorEvent.
 */
package in.welrotro.androidapp.widget;

import android.content.Intent;

import app.bus.events.ErrorEvent;
import app.bus.events.WebViewRedirectEvent;

import app.analytics.Analytics;

import in.welrotro.androidapp.activities.MainActivity;
import in.welrotro.androidapp.retrofit.RedirectionInfo;


public final class RedirectionHandler implements RedirectionCallback {
    public final RedirectionInfo info;
    public final NewNavigationMenuWidget widget;

    public RedirectionHandler(NewNavigationMenuWidget widget, RedirectionInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public final void onWebViewRedirect(RedirectionInfo info) {
        Analytics.getTracker().post(new WebViewRedirectEvent(info.getDeeplink(), info.getWebViewTitle(), info.getLoginRequired(), NewNavigationMenuWidget.class.getName()));
    }

    @Override
    public final void startIntent(Intent intent) {
        widget.getContext().startActivity(intent);
    }

    @Override
    public final void onDeepLink(String deepLink) {
        // Deep links are acted on only when the widget sits in a MainActivity; in any other
        // context the call does nothing.
        if (widget.getContext() instanceof MainActivity) {
            ((MainActivity) widget.getContext()).handleDeepLink(deepLink, info.getLoginRequired());
        }
    }

    @Override
    public final void onError(String errorMessage) {
        Analytics.getTracker().post(new ErrorEvent(errorMessage));
    }
}
