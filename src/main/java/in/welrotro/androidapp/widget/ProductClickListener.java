package in.welrotro.androidapp.widget;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.deeplink.DeepLinkRouter;
import app.prefs.CustomTabsHelper;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RedirectionInfo;

/**
 * The catalogue's "view more" link: follows the configured redirection through an ActionListener,
 * web links in the web view and app links through the deep-link router.
 */
public class ProductClickListener implements View.OnClickListener {

    public final ProductCatalogueWidget widget;
    public final CustomTabsHelper presenter;
    public final Boolean loginRequired;

    public ProductClickListener(ProductCatalogueWidget widget, CustomTabsHelper presenter, Boolean loginRequired) {
        this.widget = widget;
        this.presenter = presenter;
        this.loginRequired = loginRequired;
    }

    @Override
    public void onClick(View v) {
        ActionListener callback = new ActionListener(widget, presenter, loginRequired);
        RedirectionInfo info = WelroTro.config != null && WelroTro.config.getView_more() != null
                ? WelroTro.config.getView_more().getRedirection_info() : null;
        if (info == null || TextUtils.isEmpty(info.getDeeplink())) {
            callback.onError("Sorry, something went wrong. Please try again later");
            return;
        }
        if (info.getDeeplink().startsWith("http")) {
            callback.onWebViewRedirect(info);
        } else {
            callback.startIntent(DeepLinkRouter.getIntentForUri(widget.context, Uri.parse(info.getDeeplink()), null, true));
        }
    }
}
