/*
 * Handles a tap on one home banner page. It builds two analytics events and sends a GA click
 * event, then routes by target URL, and finally sends both events tagged with the destination
 * type. App-scheme links go through the deep-link router. Other links open in an in-app web view
 * (possibly after a token request or sign-in), a custom tab, or an external activity. The web view
 * path writes the slider fragment's url and webviewTitle fields, which AuthTokenCallback later
 * reads.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.deeplink.DeepLinkRouter;
import app.device.AppHelper;
import app.prefs.SessionManager;
import app.analytics.events.tracking.AnalyticsLogger;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CategoryDetailsActivity;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.activities.WebViewActivity;
import in.welrotro.androidapp.activities.base.ChromeCustomTabActivity;
import in.welrotro.androidapp.retrofit.FeaturedOfferModel;

public class BannerClickListener implements View.OnClickListener {

    /**
     * Gives access to the hosting fragment through getSlider(), and from there the activity used
     * for every navigation call.
     */
    public final BannerSliderFragment.BannerPagerAdapter adapter;
    /**
     * Zero-based page index of the tapped banner.
     */
    public final int position;
    public final FeaturedOfferModel.BannerModel banner;

    public BannerClickListener(BannerSliderFragment.BannerPagerAdapter adapter, FeaturedOfferModel.BannerModel banner, int position) {
        this.adapter = adapter;
        this.banner = banner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // builder carries the screen's annotation data and the banner item. crm is a separately
        // named event whose campaign name joins title and description with "+", e.g. title "Sale"
        // and description "Half off" give "Sale+Half off".
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.applyEventAnnotation(adapter.getSlider().getScreenClass());
        builder.addItem(banner);
        AnalyticsLogger.EventBuilder crm = new AnalyticsLogger.EventBuilder();
        crm.setEventName("banner_tap_event");
        crm.addParam("campaign_name", banner.title + "+" + banner.description);
        crm.addItem(banner);

        // A failure while sending the GA event is printed and ignored, so the routing below still
        // runs.
        try {
            String eventLabel = banner.title + "+" + banner.description + ";" + (position + 1);
            AnalyticsLogger.sendGaEvent("Homepage", "Banner Clicked", banner.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These stay null and "special page" unless a deep link matches one of the three route
        // codes handled in the switch.
        Class<?> destinationClazz = null;
        String destinationType = "special page";
        if (banner.target_url.startsWith("dealsapp://")) {
            adapter.getSlider().getActivity().startActivity(DeepLinkRouter.getIntentForUri(adapter.getSlider().getActivity(), Uri.parse(banner.target_url), null, true));
            switch (DeepLinkRouter.matchUri(Uri.parse(banner.target_url))) {
                case 200:
                    destinationClazz = MerchantDetailsActivity.class;
                    destinationType = "merchant";
                    break;
                case 500:
                    destinationClazz = OfferDetailsActivity.class;
                    destinationType = "offer";
                    break;
                case 300:
                    destinationClazz = CategoryDetailsActivity.class;
                    destinationType = "category";
                    break;
                default:
                    break;
            }
        } else {
            // supportTabs is false when the fragment has no activity, which skips the in-app web
            // view branch.
            boolean supportTabs = adapter.getSlider().getActivity() != null;
            if (supportTabs && banner.open_in_webview) {
                // Stored on the fragment so the URL can be rebuilt after the asynchronous token or
                // sign-in step finishes.
                adapter.getSlider().url = banner.target_url;
                adapter.getSlider().webviewTitle = banner.webview_title;
                // Logged-in users get a token requested asynchronously, and AuthTokenCallback
                // opens the web view. Others are sent to sign-in with request code 75, whose
                // result returns to the fragment's onActivityResult.
                if (banner.is_login_required) {
                    if (SessionManager.getInstance().isLoggedIn()) {
                        AppHelper.requestMwebToken(new AuthTokenCallback(BannerClickListener.this));
                    } else {
                        adapter.getSlider().startActivityForResult(SigninActivity.newIntent(adapter.getSlider().getActivity(), "Sign In to proceed", adapter.getSlider().getScreenClass().toString(), false), 75);
                    }
                } else {
                    // Without login only the layout flags are appended, e.g. a path "/p" becomes
                    // "/p?header=false&footer=false".
                    final String webviewUri = banner.target_url;
                    Uri uri = Uri.parse(webviewUri).buildUpon()
                            .appendQueryParameter("header", "false")
                            .appendQueryParameter("footer", "false").build();
                    String finalUri = uri.toString();
                    adapter.getSlider().getActivity().startActivity(WebViewActivity.createIntent(banner.webview_title, finalUri, false, adapter.getSlider().getScreenClass().toString()));
                }
            } else {
                boolean shouldTrigerUrl = true;
                // A custom tab is used only when the host activity is a ChromeCustomTabActivity
                // and the banner is flagged for tabs or its URL is a web URL; otherwise an
                // ACTION_VIEW intent is tried.
                if (adapter.getSlider().getActivity() != null && adapter.getSlider().getActivity() instanceof ChromeCustomTabActivity && (banner.isCustomTabUrl || DeepLinkRouter.isWebUrl(Uri.parse(banner.target_url)))) {
                    shouldTrigerUrl = false;
                    ChromeCustomTabActivity activity = (ChromeCustomTabActivity) adapter.getSlider().getActivity();
                    activity.openUrl(Uri.parse(banner.target_url));
                }
                if (shouldTrigerUrl) {
                    Intent linkClickIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.target_url));
                    // The package manager is queried first, so startActivity is called only when
                    // some activity can handle the URI; otherwise a long toast with the no_browser
                    // string appears.
                    boolean isIntentSafe = adapter.getSlider().getActivity().getPackageManager().queryIntentActivities(linkClickIntent, 0).size() > 0;
                    if (isIntentSafe) {
                        adapter.getSlider().getActivity().startActivity(linkClickIntent);
                    } else {
                        Toast.makeText(adapter.getSlider().getActivity(), adapter.getSlider().getActivity().getResources().getString(R.string.no_browser), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // Both events are sent after routing, whichever branch ran, and get the destination type
        // and class first.
        builder.addParam("destinationType", destinationType);
        crm.addParam("destinationType", destinationType);

        if (destinationClazz != null) {
            builder.setDestinationClass(destinationClazz);
            crm.setDestinationClass(destinationClazz);
        }
        builder.send();
        crm.send();
    }
}
