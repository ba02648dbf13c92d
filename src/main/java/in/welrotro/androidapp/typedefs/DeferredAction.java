package in.welrotro.androidapp.typedefs;

import android.view.View;

import app.core.main.category.offers.FilteredOffersFragment;

/**
 * Posted by StickyNavLayout once it has scrolled the top view away: pins the page's header, so
 * the collapsed header shows and the expanded one hides.
 */
public class DeferredAction implements Runnable {

    public final FilteredOffersFragment page;
    public final int action;

    public DeferredAction(FilteredOffersFragment page, int action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public void run() {
        // 1 is the only action StickyNavLayout posts: pin the header.
        if (action == 1) {
            page.headerPinned = true;
            if (page.contentHolder != null && page.contentHolder.collapsedHeader != null) {
                page.contentHolder.collapsedHeader.setVisibility(View.VISIBLE);
            }
            if (page.contentHolder != null && page.contentHolder.expandedHeader != null) {
                page.contentHolder.expandedHeader.setVisibility(View.GONE);
            }
        }
    }
}
