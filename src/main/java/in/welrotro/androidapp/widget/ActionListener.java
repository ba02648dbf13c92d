package in.welrotro.androidapp.widget;

import android.content.Intent;

import events.OpenUrlEvent;
import events.OpenWebViewEvent;

import app.analytics.Analytics;

import in.welrotro.androidapp.retrofit.RedirectionInfo;

import redirection.RedirectionCallback;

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
    public void handleUrl(String url) {
        presenter.openUrl(url,forceLogin);
    }

    @Override
    public void postMessage(String message) {
        Analytics.getDefault().post(new OpenUrlEvent(message));
    }

    @Override
    public void launchIntent(Intent intent) {
        widget.context.startActivity(intent);
    }

    @Override
    public void launchRedirect(RedirectionInfo redirectionInfo) {
        // The fourth OpenWebViewEvent argument is always an empty string here.
        Analytics.getDefault().post(
                new OpenWebViewEvent(
                        redirectionInfo.getDeeplink(),
                        redirectionInfo.getWebViewTitle(),
                        redirectionInfo.getLoginRequired(),""));
    }
}
