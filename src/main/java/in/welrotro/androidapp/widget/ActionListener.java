/*
 * Implements RedirectionCallback by forwarding each of the four callbacks it overrides to one
 * collaborator fixed at construction: the presenter, the analytics tracker, or the widget's
 * context. It keeps no mutable state of its own, because all three fields are final and assigned
 * once.
 */
package in.welrotro.androidapp.widget;

import android.content.Intent;

import app.bus.events.ErrorEvent;
import app.bus.events.WebViewRedirectEvent;

import app.analytics.Analytics;

import in.welrotro.androidapp.retrofit.RedirectionInfo;


import app.prefs.CustomTabsHelper;

/**
 * Routes redirection results. URLs go to the presenter together with forceLogin, messages and
 * web-view redirects go out as Analytics events, and intents start from the widget's context.
 */
public final class ActionListener implements RedirectionCallback {

    public final ProductCatalogueWidget widget;
    public final CustomTabsHelper presenter;
    public final Boolean forceLogin;

    public ActionListener(ProductCatalogueWidget widget, CustomTabsHelper presenter, Boolean forceLogin) {
        this.widget = widget;
        this.presenter = presenter;
        this.forceLogin = forceLogin;
    }

    @Override
    public void onDeepLink(String url) {
        // forceLogin is passed as the boxed value given to the constructor, so whatever was
        // supplied there, including null, reaches openUrl unchanged.
        presenter.openUrl(url,forceLogin);
    }

    @Override
    public void onError(String message) {
        Analytics.getTracker().post(new ErrorEvent(message));
    }

    @Override
    public void startIntent(Intent intent) {
        // The widget's context field is public and not final, so this reads whatever context it
        // holds at call time.
        widget.context.startActivity(intent);
    }

    @Override
    public void onWebViewRedirect(RedirectionInfo redirectionInfo) {
        // The first three arguments come straight from redirectionInfo and the fourth is always an
        // empty string. A null redirectionInfo throws before anything is posted.
        Analytics.getTracker().post(
                new WebViewRedirectEvent(
                        redirectionInfo.getDeeplink(),
                        redirectionInfo.getWebViewTitle(),
                        redirectionInfo.getLoginRequired(),""));
    }
}
