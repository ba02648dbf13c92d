/*
 * Receives one page of filtered offers for a CategoryFragment and keeps its paging state in step.
 * Page 1 replaces the list and later pages append to it. After each load the page counter moves on
 * and the load-more flag says whether pages remain. Every outcome records an error code (the
 * failure code, 200 or 503) and then loads the category page in filtered mode.
 */
package app.category.offers;

import app.ui.adapter.OfferListAdapter;
import app.device.AppHelper;
import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;
import h.D;
import h.b_2;

public class FilteredOffersCallback extends RestCallBack<FilteredOfferModel> {

    public final CategoryFragment owner;

    public FilteredOffersCallback(CategoryFragment owner, b_2 call) {
        super(call,false);
        this.owner = owner;
    }

    @Override
    public boolean onResponseFailure(int modelCode, String error) {
        CategoryFragment.setFilteredErrorCodeFor(owner,modelCode);
        // Only offline and network errors switch the list to its no-internet state.
        if(modelCode == AppHelper.STATUS_OFFLINE || modelCode == AppHelper.STATUS_NETWORK_ERROR) {
            CategoryFragment.getOffersAdapterFor(owner).setShowNoInternet(true);
        }
        CategoryFragment.loadCategoryPageFor(owner, CategoryFragment.getFilteredErrorCodeFor(owner), true);
        return false;
    }

    @Override
    public void onResponseSuccess(D<FilteredOfferModel> response) {
        FilteredOfferModel body = response.b;

        if (body != null) {
            // When the "X-Total-Pages" lookup gives a value it becomes the page count; a
            // non-numeric value makes parseInt throw.
            if (response.a.f_3.b("X-Total-Pages") != null) {
                CategoryFragment.setPageCount(owner, Integer.parseInt(response.a.f_3.b("X-Total-Pages")));
            }
            if (CategoryFragment.getPage(owner) == 1) {
                CategoryFragment.getOffersAdapterFor(owner).replaceItems(body.offers);
            } else {
                CategoryFragment.getOffersAdapterFor(owner).addItems(body.offers);
            }
            OfferListAdapter adapter = CategoryFragment.getOffersAdapterFor(owner);
            // Uses the page just loaded, before the increment: on page 2 of 3 it is true, on page
            // 3 of 3 it is false.
            adapter.hasLoadMore = CategoryFragment.getPage(owner) < CategoryFragment.getPageCount(owner);
            adapter.notifyDataSetChanged();
            CategoryFragment.setFilteredCount(owner, body.total_offers);
            CategoryFragment.setPage(owner, CategoryFragment.getPage(owner) + 1);
            CategoryFragment.getAllPagerAdapterFor(owner).notifyDataSetChanged();
            CategoryFragment.setFilteredErrorCodeFor(owner, 200);
            CategoryFragment.loadCategoryPageFor(owner, CategoryFragment.getFilteredErrorCodeFor(owner), true);
        } else {
            // A null body is recorded as a 503 error.
            CategoryFragment.setFilteredErrorCodeFor(owner, 503);
            CategoryFragment.loadCategoryPageFor(owner, CategoryFragment.getFilteredErrorCodeFor(owner), true);
        }
        // Reached after both branches, so any response that gets here clears the no-internet
        // state.
        CategoryFragment.getOffersAdapterFor(owner).setShowNoInternet(false);
    }

}
