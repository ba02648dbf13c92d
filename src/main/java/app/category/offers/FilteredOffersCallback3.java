/*
 * Applies one page of filtered offers to a FilteredOffersFragment through its static accessors,
 * and keeps the paging state on the fragment: current list page, total page count and last status
 * code. A successful reply records status 200 and reads the total page count from a response
 * header. It then updates the offer count label, replaces or appends the adapter's items, and
 * advances the page counter. A failed reply stores the error code and switches the adapter to a
 * no-internet empty view for offline or network errors.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import android.view.View;

import app.ui.adapter.OfferListAdapter;
import app.device.AppHelper;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class FilteredOffersCallback3 extends RestCallBack<FilteredOfferModel> {

    public final FilteredOffersFragment fragment;

    public FilteredOffersCallback3(FilteredOffersFragment fragment, Call<FilteredOfferModel> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(Response<FilteredOfferModel> response) {

        FilteredOffersFragment.setListStatusCode(fragment, 200);
        //get total pages
        if (response.headers().get("X-Total-Pages") != null) {
            String count = response.headers().get("X-Total-Pages");
            // The header is optional; when it is absent, the page count stored earlier stays in
            // effect.
            FilteredOffersFragment.setMainPage(fragment, Integer.parseInt(count));
        }

        FilteredOfferModel result = response.body();

        //Load offers count
        if (result.total_offers > 0) {
            FilteredOffersFragment.getOfferCountView(fragment).setVisibility(View.VISIBLE);
            FilteredOffersFragment.getOfferCountView(fragment).setText("Showing " + result.total_offers + " Offers");
        } else FilteredOffersFragment.getOfferCountView(fragment).setVisibility(View.GONE);


        OfferListAdapter adapter = FilteredOffersFragment.getOfferAdapter(fragment);
        // Load more stays on while the page just fetched is below the total, so list page 2 of 5
        // pages gives true. This runs before the page counter is incremented.
        adapter.hasLoadMore = FilteredOffersFragment.getListPage(fragment) < FilteredOffersFragment.getMainPage(fragment);
        adapter.notifyDataSetChanged();

        // Page 1 replaces every item in the adapter; any later page is appended to what is already
        // shown.
        if (FilteredOffersFragment.getListPage(fragment) == 1) {
            FilteredOffersFragment.getOfferAdapter(fragment).setItems(result.offers);
        } else FilteredOffersFragment.getOfferAdapter(fragment).addItems(result.offers);


        FilteredOffersFragment.setListPage(fragment, FilteredOffersFragment.getListPage(fragment) + 1);
        FilteredOffersFragment.getOfferAdapter(fragment).setEmptyViewType(FilteredOffersFragment.getListStatusCode(fragment));

        FilteredOffersFragment.getOfferAdapter(fragment).setShowNoInternet(false);
    }

    @Override
    public boolean onResponseFailure(int code, String errorMessage) {
        FilteredOffersFragment.setListStatusCode(fragment, code);
        if (code == AppHelper.STATUS_OFFLINE || code == AppHelper.STATUS_NETWORK_ERROR) {
            FilteredOffersFragment.getOfferAdapter(fragment).setShowNoInternet(true);
        }
        FilteredOffersFragment.getOfferAdapter(fragment).setEmptyViewType(FilteredOffersFragment.getListStatusCode(fragment));
        return false;
    }
}
