/*
 * Reports analytics whenever the help pager settles on a page, then records that page on
 * CurrencyInfoFragment2. Positions 0, 1 and 2 map to fixed screen names and labels, and every
 * other position is treated as the contact page. After the page-specific screen view and event, a
 * common help_viewed event carries the one-based page number.
 */
package app.staticinfo.ui;

import androidx.viewpager.widget.ViewPager;

import app.analytics.events.tracking.AnalyticsLogger;

public class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

    public final CurrencyInfoFragment2 fragment;

    public HelpPageChangeListener(CurrencyInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        new StringBuilder("previous = ").append(CurrencyInfoFragment2.getPagerAdapter(fragment).getPageTitle(CurrencyInfoFragment2.getCurrentPage(fragment))).append(", new = ").append(CurrencyInfoFragment2.getPagerAdapter(fragment).getPageTitle(position)).toString();
        String label;
        // Any position of 3 or more falls through to the contact branch, so the label is always
        // set before use.
        if (position == 0) {
            AnalyticsLogger.trackScreenView("Help - Overview");
            AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
            event.setEventName("Help - Overview");
            event.setSource("help - overview");
            event.send();
            label = "Overview";
        } else if (position == 1) {
            AnalyticsLogger.trackScreenView("Help - FAQ");
            AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
            event.setEventName("Help - FAQ");
            event.setSource("help - faq");
            event.send();
            label = "FAQ";
        } else if (position == 2) {
            AnalyticsLogger.trackScreenView("Help - Cashback Issues");
            AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
            event.setEventName("Help - Cashback Issues");
            event.setSource("help - cbIssues");
            event.send();
            label = "CB Issues";
        } else {
            AnalyticsLogger.trackScreenView("Help - Contact Us");
            AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
            event.setEventName("Help - Contact Us");
            event.setSource("help - contactUs");
            event.send();
            label = "Contact Us";
        }
        // The label chosen above becomes the GA event label, for example "CB Issues" for position
        // 2.
        AnalyticsLogger.sendGaEvent("Page Load", "Help Viewed", label);
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setEventName("help_viewed");
        // Pages are reported one-based: position 2 sends "3".
        event.addParam("page", String.valueOf(position + 1));
        event.send();

        // The stored page is updated only after all events, so it still holds the previous
        // position while this method runs.
        CurrencyInfoFragment2.setCurrentPage(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
