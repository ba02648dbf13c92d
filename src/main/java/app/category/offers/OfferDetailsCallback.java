/*
 * Applies the result of an offer details request to an OfferDetailFragment. A success stores the
 * offer, enables its cashback rules, reports an event when an initiator class is known, loads the
 * store URL and refreshes the view. A failure reports an error event, records the code, expires
 * local notifications for the offer when the code is 555, and refreshes the view too.
 */
package app.category.offers;

import app.analytics.Analytics;
import app.analytics.event.toggle.ToggleHolder;
import app.database.CouponDbHelper;
import app.deeplink.DeepLinkRouter;
import app.device.DateUtils2;
import app.analytics.events.EventTracker;
import retrofit2.Response;
import retrofit2.Call;
import in.welrotro.androidapp.retrofit.DetailedOfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.Locale;

public class OfferDetailsCallback extends RestCallBack<DetailedOfferModel> {

    public final OfferDetailFragment owner;

    public OfferDetailsCallback(OfferDetailFragment owner, Call call) {
        super(call,false);
        this.owner = owner;
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        //Error offer details retrieve event
        if(OfferDetailFragment.getInitiatorClassTag(owner) != null) {
            EventTracker.getInstance().buildOfferEvent(OfferDetailFragment.getInitiatorClassLabel(owner), null, "offer_details", OfferDetailFragment.getOfferDetails(owner), "error");
        }
        OfferDetailFragment.setOfferErrorCode(owner, modelCode);

        if(OfferDetailFragment.getOfferErrorCode(owner) == 555) {
            //Expire the stored notifications that refer to this offer
            String offerPermalink = DeepLinkRouter.buildOfferUri(OfferDetailFragment.getOfferId(owner));
            long invalidDate = DateUtils2.parseDate("yyyy-MM-dd","1980-01-01").getTime();
            // The query becomes "Update CD4Notifications SET ExpiryDate = ? WHERE Details LIKE ?",
            // bound to the date in milliseconds and a pattern matching any Details text that
            // contains the permalink in double quotes.
            String query = String.format(Locale.US, "Update %s SET %s = ? WHERE %s LIKE ?", "CD4Notifications", "ExpiryDate", "Details");
            CouponDbHelper.getInstance().getDatabase().execSQL(query, new Object[]{invalidDate, "%\"" + offerPermalink + "\"%"});
            Analytics.getInstance().tracker.post(new ToggleHolder(false));
        }

        // Runs for every failure code, after the code is stored, so the refresh sees it.
        OfferDetailFragment.refreshOfferFor(owner);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<DetailedOfferModel> response) {
        // The code is set to 200 before the offer so the refresh at the end sees a success state.
        OfferDetailFragment.setOfferErrorCode(owner, 200);
        OfferDetailFragment.setOffer(owner, response.body());
        // The body may be null, so the cashback flag is only set when offer details exist.
        if(OfferDetailFragment.getOfferDetails(owner) != null) {
            OfferDetailFragment.getOfferDetails(owner).showCashBackRules = true;
        }
        if(OfferDetailFragment.getInitiatorClass(owner) != null) {
            EventTracker.getInstance().buildOfferEvent(OfferDetailFragment.getInitiatorClassName(owner), null, "offer_details", OfferDetailFragment.getOfferDetails(owner), "true");
        }
        OfferDetailFragment.loadStoreUrlFor(owner);
        OfferDetailFragment.refreshOfferFor(owner);
    }
}
