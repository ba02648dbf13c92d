package app.core;

import android.view.View;

import in.welrotro.androidapp.PagerSlidingTabStrip;

/**
 * Click handler that moves the strip's pager to a fixed tab index. Unlike TabClickListener, it
 * never reports a reselect.
 */
public class TabSelectListener implements View.OnClickListener {

    public final PagerSlidingTabStrip strip;
    public final int index;

    public TabSelectListener(PagerSlidingTabStrip strip,int index) {
        this.strip = strip;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        PagerSlidingTabStrip.getViewPager(strip).setCurrentItem(index);
    }
}
