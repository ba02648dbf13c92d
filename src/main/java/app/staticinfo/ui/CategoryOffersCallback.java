/*
 * Applies the all-best-offers response to a CategoryPagerFragment. The offers fill the shared list
 * adapter, and the categories build the tab pager. A failure only shows its status code in the
 * fragment's empty view.
 */
package app.staticinfo.ui;

import app.device.AppHelper;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.BestOffersByCategory;
import in.welrotro.androidapp.retrofit.RestCallBack;

public class CategoryOffersCallback extends RestCallBack<BestOffersByCategory> {

    public final CategoryPagerFragment fragment;

    public CategoryOffersCallback(final CategoryPagerFragment fragment, final Call call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override public boolean onResponseFailure(final int code, final String body) {
        AppHelper.showStatus(CategoryPagerFragment.getEmptyView(fragment), code);
        return true;
    }

    @Override public void onResponseSuccess(final Response<BestOffersByCategory> response) {
        // A response can land after the fragment is detached, and then it is dropped, since the
        // child fragment manager used below needs an attached fragment.
        if (fragment.isAdded() && response != null && response.body() != null) {
            AppHelper.showDefault(CategoryPagerFragment.getEmptyView(fragment));
            CategoryPagerFragment.setBestOffersByCategory(fragment, response.body());
            // setItems feeds the adapter that the All page shares. Load-more is off because the
            // full list came in this one response.
            CategoryPagerFragment.getCategoryAdapter(fragment).setItems(CategoryPagerFragment.getBestOffersByCategory(fragment).best_offers);
            CategoryPagerFragment.getCategoryAdapter(fragment).hasLoadMore = false;
            CategoryPagerFragment.getCategoryAdapter(fragment).notifyDataSetChanged();

            if (CategoryPagerFragment.getBestOffersByCategory(fragment).categories != null && CategoryPagerFragment.getBestOffersByCategory(
                    fragment).categories.size() > 0) {
                // A new pager adapter is made for each response and sized to the number of
                // categories, so its getCount returns that size.
                CategoryPagerFragment.setPagerAdapter(fragment, fragment.new CategoryPagerAdapter(fragment.getChildFragmentManager(),
                        CategoryPagerFragment.getBestOffersByCategory(fragment).categories.size()));
                CategoryPagerFragment.getViewPager(fragment).setAdapter(CategoryPagerFragment.getPagerAdapter(fragment));

                CategoryPagerFragment.getViewPager(fragment).setOffscreenPageLimit(1);

                CategoryPagerFragment.getTabStrip(fragment).setViewPager(CategoryPagerFragment.getViewPager(fragment));
            } else {
                // With no categories there is no pager, so the empty status shows even though the
                // offers were set above.
                AppHelper.showStatus(CategoryPagerFragment.getEmptyView(fragment), AppHelper.STATUS_EMPTY);
            }
        }
    }

}
