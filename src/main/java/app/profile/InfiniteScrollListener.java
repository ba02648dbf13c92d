/*
 * Scroll-change listener that loads the next page of recent activity once the fragment's scroll
 * view sits exactly at its bottom and pages remain.
 */
package app.profile;

import android.view.View;
import android.view.ViewTreeObserver;

public class InfiniteScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ProfileRecentActivityFragment fragment;

    public InfiniteScrollListener(ProfileRecentActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged() {
        View view = ProfileRecentActivityFragment.getScrollView(this.fragment).getChildAt(ProfileRecentActivityFragment.getScrollView(this.fragment).getChildCount() - 1);
        if (view != null) {
            // The distance between the last child's bottom edge and the viewport's bottom edge;
            // for example, child bottom 2400, height 800 and scrollY 1600 give 0.
            int diff = (view.getBottom() - (ProfileRecentActivityFragment.getScrollView(this.fragment).getHeight() +
                    ProfileRecentActivityFragment.getScrollView(this.fragment).getScrollY()));
            // Only an exact zero triggers a load. page is the next page to fetch, so page 3 of 3
            // still loads.
            if (diff == 0 && ProfileRecentActivityFragment.getPage(this.fragment) <= ProfileRecentActivityFragment.getPageCount(this.fragment)) {
                this.fragment.refreshContent();
            }
        }
    }
}
