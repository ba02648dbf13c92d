package app.core;

import android.view.View;

import app.claim.outclick.PageTrackingListener;

import in.welrotro.androidapp.PagerSlidingTabStrip;

/**
 * Click handler for one tab. Tapping the tab that is already shown reports a reselect to the
 * page-change callback, and every tap then moves the pager to that tab.
 */
public class TabClickListener implements View.OnClickListener {

    public final PagerSlidingTabStrip strip;
    public final int index;

    public TabClickListener(PagerSlidingTabStrip strip,int index){
        this.strip = strip;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The reselect fires only when the pager is already on this index and a callback is set.
        // That callback must be a PageTrackingListener, or the cast throws.
        if (PagerSlidingTabStrip.getViewPager(strip).getCurrentItem() == index && PagerSlidingTabStrip.getPageChangeCallback(strip) != null) {
            PageTrackingListener callback = (PageTrackingListener) PagerSlidingTabStrip.getPageChangeCallback(strip);
            callback.onTabReselected(index);
        }
        PagerSlidingTabStrip.getViewPager(strip).setCurrentItem(index);
    }
}
