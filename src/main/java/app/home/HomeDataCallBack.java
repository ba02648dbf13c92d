/*
 * Retrofit callback for the home page payload. It fills up to three sections, banners with best
 * offers, categories and stores, chosen by the flags given at construction. Each section stops its
 * shimmer and then either binds its list or hides its card and placeholder. Failure chains the
 * high-cashback stores request and records an offline or network error code, and both paths end in
 * HomeFragment.renderContentState.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import in.welrotro.androidapp.retrofit.HomeData;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.ArrayList;
import java.util.List;
import app.device.AppHelper;

public class HomeDataCallBack extends RestCallBack<HomeData> {

    /**
     * Set from the constructor's isRefreshed argument; when true, the banner slider and best
     * offers section are rebuilt from this response.
     */
    public final boolean showBanners;
    public final HomeFragment fragment;
    public final Bundle bundle;
    public final boolean showTopCategories;
    public final boolean showTopStores;

    public HomeDataCallBack(HomeFragment fragment, retrofit2.Call call, boolean isRefreshed, Bundle bundle,
                            boolean showTopCategories, boolean showTopStores) {
        super(call, false);
        this.fragment = fragment;
        showBanners = isRefreshed;
        this.bundle = bundle;
        this.showTopCategories = showTopCategories;
        this.showTopStores = showTopStores;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage) {
        // The high-cashback request starts even on failure, so that section is still requested.
        HomeFragment.refreshHighCashbackStores(fragment);
        // Only offline and network errors are stored; any other failure code leaves the fragment's
        // error code unchanged before rendering.
        if (errorCode == AppHelper.STATUS_OFFLINE ||
                errorCode == AppHelper.STATUS_NETWORK_ERROR) {
            HomeFragment.setErrorCode(fragment, errorCode);
        }
        HomeFragment.renderContentState(fragment);
        return false;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<HomeData> response) {
        // A success always records 200, replacing a code stored by an earlier failure, even when
        // response.body() is null.
        HomeFragment.setErrorCode(fragment, 200);
        if (response.body() != null) {
            HomeData data = response.body();

            if (showBanners) {
                HomeFragment.showFeaturedSliderFor(fragment, bundle, data.getBanners());

                // The best offer shimmer stops before the check below, so it is hidden whether the
                // offers are bound or the card is hidden.
                HomeFragment.getBestOfferShimmer(fragment).stopShimmer();
                HomeFragment.getBestOfferShimmer(fragment).setVisibility(View.GONE);

                // A null best-offers object or an empty offer list hides both the placeholder and
                // the card.
                if (data.getBestOffers() != null && !data.getBestOffers().getOffers().isEmpty()) {
                    // The offers are copied into a new raw ArrayList before binding, so the
                    // fragment does not hold the response's own list.
                    List bestOffers = new ArrayList(data.getBestOffers().getOffers());
                    HomeFragment.showBestOffers(fragment, bestOffers);
                } else {
                    HomeFragment.getBestOfferPlaceHolder(fragment).setVisibility(View.GONE);
                    HomeFragment.getBestOfferCard(fragment).setVisibility(View.GONE);

                }
            }

            if (showTopCategories) {
                HomeFragment.getCategoryShimmer(fragment).stopShimmer();
                HomeFragment.getCategoryShimmer(fragment).setVisibility(View.GONE);
                // Top categories win over recently visited ones, so with both present only top
                // categories show. Falling back to recent ones also relabels the view-all button.
                if (data.getTopCategories() != null && !data.getTopCategories().isEmpty()) {
                    HomeFragment.getCategoryTitle(fragment).setText("Top Categories");
                    ArrayList topCategories = new ArrayList(data.getTopCategories());
                    HomeFragment.showRecentCategories(fragment, topCategories);
                } else if (data.getRecentlyVisitedCategories() != null && !data.getRecentlyVisitedCategories().isEmpty()) {
                    HomeFragment.getCategoryTitle(fragment).setText("Recently Visited Categories");
                    HomeFragment.getViewAllCategories(fragment).setText("View Top Categories");
                    ArrayList recentCategories = new ArrayList(data.getRecentlyVisitedCategories());
                    HomeFragment.showRecentCategories(fragment, recentCategories);
                } else {
                    HomeFragment.getCategoryPlaceHolder(fragment).setVisibility(View.GONE);
                    HomeFragment.getRecentCategoriesCard(fragment).setVisibility(View.GONE);
                }
            }

            if (showTopStores) {
                // Stores follow the same order as categories. Only the empty-stores branch stops
                // the container shimmer; the two binding branches do not touch it here.
                if (data.getTopStores() != null && !data.getTopStores().isEmpty()) {
                    HomeFragment.getStoreTitle(fragment).setText("Top Stores");

                    // The store list is passed as returned, not copied as the offers and
                    // categories are.
                    HomeFragment.showRecentStores(fragment, data.getTopStores());
                } else if (data.getRecentlyVisitedStores() != null && !data.getRecentlyVisitedStores().isEmpty()) {
                    HomeFragment.getStoreTitle(fragment).setText("Recently Visited Stores");
                    HomeFragment.getViewAllStores(fragment).setText("View Top Stores");

                    HomeFragment.showRecentStores(fragment, data.getRecentlyVisitedStores());
                } else {
                    HomeFragment.getStorePlaceHolder(fragment).setVisibility(View.GONE);
                    HomeFragment.getRecentStoresCard(fragment).setVisibility(View.GONE);
                    HomeFragment.getContainerShimmer(fragment).stopShimmer();
                    HomeFragment.getContainerShimmer(fragment).setVisibility(View.GONE);

                }
            }
        } else {
            // With no response.body(), every section card and shimmer is hidden, whichever flags were
            // set.
            HomeFragment.getBestOfferCard(fragment).setVisibility(View.GONE);
            HomeFragment.getRecentCategoriesCard(fragment).setVisibility(View.GONE);
            HomeFragment.getRecentStoresCard(fragment).setVisibility(View.GONE);
            HomeFragment.getBannerShimmer(fragment).stopShimmer();
            HomeFragment.getBannerShimmer(fragment).setVisibility(View.GONE);
            HomeFragment.getContainerShimmer(fragment).stopShimmer();
            HomeFragment.getContainerShimmer(fragment).setVisibility(View.GONE);
            HomeFragment.getCategoryShimmer(fragment).stopShimmer();
            HomeFragment.getCategoryShimmer(fragment).setVisibility(View.GONE);
        }

        // Runs after both the body and no-body branches, so the screen's overall state is redrawn
        // once per success.
        HomeFragment.renderContentState(fragment);
    }
}
