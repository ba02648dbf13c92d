/*
 * Sends a page-view event when the help pager switches tabs; the other pager callbacks do nothing.
 */
package app.claim.outclick;

import in.welrotro.androidapp.PagerSlidingTabStrip;
import app.tracking.annotations.AnalyticsTag;
import app.analytics.events.tracking.AnalyticsLogger;

public class PageTrackingListener implements PagerSlidingTabStrip.PageChangeCallback {

    public final HelpContainerFragment screen;

    /**
     * One builder shared by every page change; its source class is set by
     * HelpContainerFragment.onCreateView.
     */
    public final AnalyticsLogger.EventBuilder event;

    public PageTrackingListener(HelpContainerFragment screen, AnalyticsLogger.EventBuilder event) {
        this.screen = screen;
        this.event = event;
    }

    public void onTabReselected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getItem creates the page fragment if it is not cached yet, and only fragment classes
        // carrying @AnalyticsTag are reported. For example, position 2 gives
        // HelpContactUsFragment, so points "P:help_contact_us" with value 0 are set and sent, and
        // screenClass becomes that class.
        if (screen.pagerAdapter != null && screen.pagerAdapter.getItem(position) != null
                && screen.pagerAdapter.getItem(position).getClass() != null
                && screen.pagerAdapter.getItem(position).getClass().isAnnotationPresent(AnalyticsTag.class)) {

            String tag = screen.pagerAdapter.getItem(position).getClass().getAnnotation(AnalyticsTag.class).name();

            event.setPoints("P:" + tag, 0L);
            event.send();

            screen.screenClass = screen.pagerAdapter.getItem(position).getClass();
        }
    }

}
