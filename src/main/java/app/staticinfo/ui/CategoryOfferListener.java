package app.staticinfo.ui;

import app.analytics.Analytics;
import app.analytics.event.entity.OfferHolder;
import app.analytics.events.tracking.AnalyticsLogger;
import app.prefs.AppPrefs;
import app.ui.adapter.OfferListAdapter;

import in.welrotro.androidapp.retrofit.OfferModel;

/**
 * Handles clicks in the category page's offer list the same way the best-offers adapter does. It
 * bumps the stored click total, sends the click and tap analytics, and posts an OfferHolder tagged
 * with the owning CategoryPagerFragment's class.
 */
public class CategoryOfferListener implements OfferListAdapter.OfferListener {

    public final CategoryPagerFragment fragment;

    public CategoryOfferListener(final CategoryPagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The callback fills this list in one response with load-more turned off, so there is nothing
     * further to fetch.
     */
    @Override public void onLoadMore() {
        /**
         * Ignore
         */
    }

    @Override public void onOfferClicked(final OfferModel offer, final int position) {
        final AppPrefs prefs = AppPrefs.getInstance();
        prefs.setTotalBestOffersClicked(prefs.getTotalBestOffersClicked() + 1L);
        // A failure in the logging, including a null store or category, is printed and does not
        // stop the tracker post.
        try {
            final AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("a:best_offer_clicked");
            builder.send();
            StringBuffer sb2 = new StringBuffer();
            sb2.append(offer.store.name).append(";").append(offer.title).append(";").append(position + 1);
            AnalyticsLogger.sendGaEvent("Item Tap", "Best Offer Viewed", offer.category.name + " - " + offer.title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.getTracker().post(new OfferHolder("Best Offers", fragment.getClass(), offer));
    }

}
