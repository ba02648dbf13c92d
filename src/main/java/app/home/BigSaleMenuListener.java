/*
 * Toolbar menu handler for the big sale icon: it logs the tap, then opens the in-app GosfActivity
 * when the fragment has no sale URL, or otherwise opens that URL through
 * HomeFragment.openSaleLinkFor. The URL's own query parameters decide whether login is required.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.GosfActivity;

import app.analytics.events.tracking.AnalyticsLogger;

public class BigSaleMenuListener implements MenuItem.OnMenuItemClickListener {

    public final HomeFragment fragment;
    public final String promotionName;

    public BigSaleMenuListener(HomeFragment fragment, String promotionName) {
        this.fragment = fragment;
        this.promotionName = promotionName;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // An analytics failure is printed and ignored so the tap still navigates; an empty
        // promotionName is reported as Big Sales.
        try {
            AnalyticsLogger.sendGaEvent("Top Nav Bar",
                    "Promotion Icon",
                    !TextUtils.isEmpty(promotionName) ? promotionName : "Big Sales");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(HomeFragment.getGosfSaleUrl(fragment))) {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("big_sale_icon_tap");
            eventBuilder.setSourceClass(fragment.getClass());
            eventBuilder.addParam("promotion_name", promotionName);
            eventBuilder.setDestination("big_sale_redirect_in_app");
            eventBuilder.send();

            fragment.startActivity(new Intent(WelroTro.appContext, GosfActivity.class), null);
        } else {
            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            eventBuilder.setEventName("big_sale_icon_tap");
            eventBuilder.setSourceClass(fragment.getClass());
            eventBuilder.addParam("promotion_name", promotionName);
            eventBuilder.referral = true;
            eventBuilder.send();

            String gosfVersionCode = Uri.parse(HomeFragment.getGosfSaleUrl(fragment)).getQueryParameter("version_code");
            // Boolean.parseBoolean gives true only for the text true in any letter case, so a
            // missing login_required parameter means false.
            boolean isLoginRequired = Boolean.parseBoolean(Uri.parse(HomeFragment.getGosfSaleUrl(fragment)).getQueryParameter("login_required"));

            // A non-numeric version_code throws NumberFormatException, which this method does not
            // catch; either result of the comparison opens the link with the same arguments.
            if (!TextUtils.isEmpty(gosfVersionCode) && 186 <= Integer.parseInt(gosfVersionCode)) {
                HomeFragment.openSaleLinkFor(fragment, isLoginRequired, HomeFragment.getGosfSaleUrl(fragment), false);
            } else {
                HomeFragment.openSaleLinkFor(fragment, isLoginRequired, HomeFragment.getGosfSaleUrl(fragment), false);
            }
        }
        // Returning false leaves the click unconsumed, so the menu's other handling may still run.
        return false;
    }
}
