/*
 * Copies the coupon code of the owning fragment's offer when tapped, logging a "Code Copied"
 * analytics event first; taps on deals do nothing.
 */
package app.category.offers;

import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.OfferRedirector;

public class DealTapClickListener implements View.OnClickListener {

    public final OfferDetailFragment owner;

    public DealTapClickListener(OfferDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        //Deals have no coupon code to copy
        if (!OfferDetailFragment.getOfferDetails(owner).isDeal()) {
            // Analytics runs inside try so a failure there, such as a null store, still lets the
            // code be copied.
            try {
                String value = OfferDetailFragment.getOfferDetails(owner).store.name + ";" + OfferDetailFragment.getOfferDetails(owner).title;
                AnalyticsLogger.sendGaEvent("Item Tap", "Code Copied", OfferDetailFragment.getOfferDetails(owner).title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            OfferRedirector.copyCouponCode(owner.getActivity(), owner.getClass(), OfferDetailFragment.getOfferDetails(owner));
        }
    }

}
