/*
 * Receives the result of a best-offers-by-category request for one BestOffersFragment and writes
 * the outcome into that fragment's adapter. Every path overwrites the empty-view type 0 that
 * refreshContent sets before the request, and that is what lets a later refresh send a new
 * request.
 */
package app.staticinfo.ui;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.BestOffersByCategory;
import in.welrotro.androidapp.retrofit.RestCallBack;
import app.device.AppHelper;

public class BestOffersCallback extends RestCallBack<BestOffersByCategory> {

    public final BestOffersFragment fragment;

    public BestOffersCallback(final BestOffersFragment fragment, final Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override public boolean onResponseFailure(final int code, final String body) {
        if (code == AppHelper.STATUS_OFFLINE || code == AppHelper.STATUS_NETWORK_ERROR) {
            BestOffersFragment.getAdapter(fragment).setShowNoInternet(true);
        }
        // The failure code itself becomes the empty-view type. The list is redrawn only when it
        // has no rows, so offers loaded earlier stay on screen after a failed refresh.
        BestOffersFragment.getAdapter(fragment).emptyViewType = code;
        if (BestOffersFragment.getAdapter(fragment).getItemCount() == 0) {
            BestOffersFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        return false;
    }

    @Override public void onResponseSuccess(final Response<BestOffersByCategory> response) {
        if (response != null && response.body() != null) {
            BestOffersFragment.setOffers(fragment, response.body().best_offers);

            // An empty offer list shows the no-data message, and a later refresh can load again.
            if (BestOffersFragment.getOffers(fragment).size() > 0) {
                // 200 marks a load that returned data and replaces the in-flight type 0.
                BestOffersFragment.getAdapter(fragment).setEmptyViewType(200);
                BestOffersFragment.getAdapter(fragment).addItems(BestOffersFragment.getOffers(fragment));
                BestOffersFragment.getAdapter(fragment).hasLoadMore = false;
                BestOffersFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                BestOffersFragment.getAdapter(fragment).setEmptyViewType(AppHelper.STATUS_EMPTY);
            }
        } else {
            BestOffersFragment.getAdapter(fragment).setEmptyViewType(AppHelper.STATUS_EMPTY);
        }
        // Cleared on every success, including an empty list, so an earlier offline banner does not
        // linger.
        BestOffersFragment.getAdapter(fragment).setShowNoInternet(false);
    }

}
