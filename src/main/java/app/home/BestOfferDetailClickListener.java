/*
 * Click handler for one best offer on the home screen: it logs the click to analytics, then opens
 * the offer's detail screen, unless the offer is day-specific and not valid today, in which case a
 * dialog lists the days it runs.
 */
package app.home;

import android.view.View;

import in.welrotro.androidapp.activities.OfferDetailsActivity;
import in.welrotro.androidapp.retrofit.OfferModel;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.MessageDialog;
import app.view.ViewInflater;
import com.crashlytics.android.Crashlytics;

public class BestOfferDetailClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final OfferModel offer;

    public BestOfferDetailClickListener(HomeFragment fragment, OfferModel offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        // Any exception from analytics, including a null offer.category, goes to Crashlytics so
        // the navigation below still runs.
        try {
            AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
            builder.setEventName("a:best_offer_clicked");
            builder.send();
            AnalyticsLogger.sendGaEvent("Homepage", "Homepage Best Offer Click", offer.category.name + " - " + offer.title);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        if (offer.is_day_specific == 1) {
            if (offer.valid_today == 1) {
                fragment.startActivity(OfferDetailsActivity.newIntent(offer.id, "Homepage", false), null);
            } else {
                StringBuilder days = new StringBuilder("");
                for (String day : offer.active_days) {
                    days.append(day);
                    days.append(", ");
                }
                // Drops the trailing separator: active_days of Mon and Tue builds "Mon, Tue, " and
                // becomes "Mon, Tue"; an empty list leaves a length of 0, so substring gets an end
                // of -2 and throws.
                days = new StringBuilder(days.substring(0, days.length() - 2));

                new MessageDialog(fragment.getContext(),
                        true,
                        ViewInflater.formatString("The offer is valid on ",
                                days.toString(),
                                " only."),
                        "DISMISS").show();
            }
        } else {
            fragment.startActivity(OfferDetailsActivity.newIntent(offer.id, "Homepage", false), null);
        }
    }
}
