/*
 * Watches the owner's scroll view and asks the FilteredOffersFragment for another page when the
 * last child's bottom edge meets the visible bottom. The unfiltered store listing pages through
 * triggerListOffers. When new-user hiding, coupon-only mode or a filter is active,
 * triggerFetchOffers is used with the filtered page flag instead.
 */
package app.category.offers;

import app.core.main.category.offers.FilteredOffersFragment;

import android.view.View;
import android.view.ViewTreeObserver;

public class LoadMoreScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    private final FilteredOffersFragment owner;

    public LoadMoreScrollListener(FilteredOffersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        View view = owner.getScrollView().getChildAt(owner.getScrollView().getChildCount() - 1);
        // diff is 0 only when scrolled exactly to the end: child bottom 2400 minus (height 800 +
        // scrollY 1600) gives 0.
        int diff = (view.getBottom() - (owner.getScrollView().getHeight() + owner
                .getScrollView().getScrollY()));

        if (diff == 0) {
            if (!owner.isHideNewUser() && !owner.isShowCouponOnly() && !owner.getFilterRequest().isFilterActive()) {
                // Page 1 is never requested from this listener.
                if (owner.getListPage() > 1) {
                    owner.triggerListOffers(owner.getListPage());
                }
            } else {
                owner.triggerFetchOffers(owner.getListPageFlag());
            }
        }
    }


}
