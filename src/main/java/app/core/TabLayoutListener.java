package app.core;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import in.welrotro.androidapp.PagerSlidingTabStrip;

/**
 * One-shot layout listener. Once the strip has been laid out, it syncs the strip's position with
 * the pager's current page and scrolls that tab into view.
 */
public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PagerSlidingTabStrip strip;

    public TabLayoutListener(PagerSlidingTabStrip strip){
        this.strip = strip;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // It removes itself first, so later layout passes do not scroll the strip again.
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        PagerSlidingTabStrip.setCurrentPosition(strip, PagerSlidingTabStrip.getViewPager(strip).getCurrentItem());
        // The scroll offset is 0, so the selected tab is scrolled to with no extra offset.
        PagerSlidingTabStrip.scrollToChild(strip,PagerSlidingTabStrip.getCurrentPosition(strip), 0);

    }
}
