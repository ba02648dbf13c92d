/*
 * Handles the gold footer's shop-now tap: it logs a tracked event with source and destination plus
 * a GA event, then finishes the activity that hosts the given fragment.
 */
package app.staticinfo.ui;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;

public class GoldFooterClickListener implements View.OnClickListener {
    /**
     * Kept so the host activity can be reached when the button is tapped.
     */
    public final GoldInfoPageFragment fragment;

    public GoldFooterClickListener(GoldInfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The events are sent before finish, so if getActivity() returns null the resulting NPE is
        // caught after analytics have already gone out.
        try {
            AnalyticsLogger.EventBuilder footerShopTapEvent = new AnalyticsLogger.EventBuilder();
            footerShopTapEvent.setEventName("gold_footer_shop_now_tap");
            footerShopTapEvent.setSource("GoldInfoFragment");
            footerShopTapEvent.setDestination("homepage");
            footerShopTapEvent.send();
            AnalyticsLogger.sendGaEvent("CTA_Click", "Gold CTA clicked" , "");
            fragment.getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
