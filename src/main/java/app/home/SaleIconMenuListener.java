/*
 * Menu handler for the dynamic sale icon: it logs the tap, reports the promotion title from remote
 * config to analytics, then opens the sale through HomeFragment.openDynamicSale.
 */
package app.home;

import android.text.TextUtils;
import android.view.MenuItem;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.RemoteConfig;

public class SaleIconMenuListener implements MenuItem.OnMenuItemClickListener {

    public final HomeFragment fragment;

    public SaleIconMenuListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("dynamic_sale_icon_tap");
        eventBuilder.setSourceClass(fragment.getClass());
        eventBuilder.referral = true;
        eventBuilder.send();

        // A remote-config or analytics failure is printed and skipped so the sale still opens; an
        // empty title is reported as Dynamic Promotion.
        try {
            String promotion_name = RemoteConfig.getInstance().config.getString("dynamic_sale_icon_title");
            AnalyticsLogger.sendGaEvent("Top Nav Bar",
                    "Promotion Icon",
                    TextUtils.isEmpty(promotion_name) ? "Dynamic Promotion" : promotion_name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HomeFragment.openDynamicSale(fragment);
        // Returns false, leaving the click unconsumed.
        return false;
    }
}
