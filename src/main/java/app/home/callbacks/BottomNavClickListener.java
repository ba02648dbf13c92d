/*
 * Click handler for the bottom navigation's middle button. It logs the tap to Google Analytics and
 * to the app's event tracker, then passes the button's URL, its title and the showSaleIcon flag to
 * BaseActivity.openWebOrSigninFor.
 */
package app.home.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.events.tracking.AnalyticsLogger.EventBuilder;

public class BottomNavClickListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final boolean showSaleIcon;

    public BottomNavClickListener(BaseActivity activity, boolean showSaleIcon) {
        this.activity = activity;
        this.showSaleIcon = showSaleIcon;
    }

    @Override
    public void onClick(View v) {
        // The label is the middle button title, or "bottom_nav_sale_icon" when that title is null
        // or empty. Title "Sale" gives "Sale", and title "" gives the fallback; the same rule
        // fills the "page" param below.
        AnalyticsLogger.sendGaEvent("Bottom Nav Bar", "Navigation used", !TextUtils.isEmpty(BaseActivity.getMiddleButtonTitle(activity))? BaseActivity.getMiddleButtonTitle(activity) : "bottom_nav_sale_icon");
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setEventName("a:bottom_nav_used");
        eventBuilder.addParam("page", !TextUtils.isEmpty(BaseActivity.getMiddleButtonTitle(activity))? BaseActivity.getMiddleButtonTitle(activity) : "bottom_nav_sale_icon");
        eventBuilder.setSource("homepage");
        eventBuilder.setDestination("WebView");
        eventBuilder.send();
        // The raw title is passed here as it is, even when empty, unlike the analytics label
        // above.
        BaseActivity.openWebOrSigninFor(activity, showSaleIcon, BaseActivity.getMiddleButtonUrl(activity), BaseActivity.getMiddleButtonTitle(activity));
    }
}
