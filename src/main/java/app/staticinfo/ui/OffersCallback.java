package app.staticinfo.ui;

import app.device.AppHelper;
import retrofit2.Response;

import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;

/**
 * Handles a page-of-offers response by writing straight into its CategoryFragment's fields and
 * adapter. On success it reads the page count, advances pageNumber and appends a non-empty page,
 * or marks the list empty. On failure it stores the code as the empty-view type and installs a
 * RetryClickListener.
 */
public class OffersCallback extends RestCallBack<FilteredOfferModel> {

    public final CategoryFragment category;

    public OffersCallback(CategoryFragment category, retrofit2.Call call) {
        super(call, false);
        this.category = category;
    }

    @Override
    public boolean onResponseFailure(int code, String message) {
        if (code == AppHelper.STATUS_OFFLINE || code == AppHelper.STATUS_NETWORK_ERROR) {
            category.adapter.setShowNoInternet(true);
        }
        category.adapter.emptyClickListener = new RetryClickListener(this);
        category.adapter.emptyViewType = code;
        // Redraws only when no items are shown, so offers already on screen stay and the error
        // appears only on an empty list.
        if (category.adapter.getItemCount() == 0) {
            category.adapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onResponseSuccess(Response<FilteredOfferModel> response) {
        FilteredOfferModel model = response.body();
        // With a null body nothing changes, so pageNumber is not advanced and the next load asks
        // for the same page.
        if (model != null) {
            // With the header missing, totalPages keeps its earlier value, which is 0 before any
            // header arrives.
            if (response.headers().get("X-Total-Pages") != null) {
                category.totalPages = Integer.parseInt(response.headers().get("X-Total-Pages"));
            }
            // Advanced even when the page is empty. Example: totalPages 3, page 3 loads,
            // pageNumber becomes 4 and hasLoadMore becomes false.
            category.pageNumber = category.pageNumber + 1;
            if (model.offers.size() > 0) {
                ArrayList<OfferModel> offers = model.offers;
                category.isLoading = AppHelper.addAdBanner(category.subCategoryId == -1 ? 3 : 4, category.categoryId, category.isLoading, offers);
                category.adapter.addItems(offers);
                category.adapter.hasLoadMore = category.pageNumber <= category.totalPages;
                category.adapter.notifyDataSetChanged();
                category.adapter.setEmptyViewType(200);
            } else {
                category.adapter.setEmptyViewType(AppHelper.STATUS_EMPTY);
            }
            category.adapter.setShowNoInternet(false);
        }
    }
}
