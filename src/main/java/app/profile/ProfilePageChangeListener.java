/*
 * Reports profile tab changes to analytics. Each selection replaces the fragment's event builder.
 * When the new tab's fragment carries an AnalyticsTag, it sends a points event from the previously
 * tracked class and makes that tab the tracked class. It then records a screen view and a Page
 * Load event for the new tab and stores it as the current page. All ProfileFragment state is
 * reached through its static accessors. The logic relies on the adapter caching child fragments,
 * so repeated getItem calls return one instance.
 */
package app.profile;

import androidx.viewpager.widget.ViewPager;

import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;

public class ProfilePageChangeListener implements ViewPager.OnPageChangeListener {

    public final ProfileFragment profile;

    public ProfilePageChangeListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int newPosition) {
        ProfileFragment.setEventBuilder(this.profile, new AnalyticsLogger.EventBuilder());
        // If any link fails (no tracked class, no adapter, no fragment, or no AnalyticsTag), no
        // points event is sent and trackedClass stays as it was.
        if (ProfileFragment.getTrackedClass(this.profile) != null &&
                ProfileFragment.getPagerAdapter(this.profile) != null &&
                ProfileFragment.getPagerAdapter(this.profile).getItem(newPosition) != null &&
                ProfileFragment.getPagerAdapter(this.profile).getItem(newPosition).getClass() != null &&
                ProfileFragment.getPagerAdapter(this.profile).getItem(newPosition).getClass().isAnnotationPresent(
                        AnalyticsTag.class)) {

            String nameTo = ProfileFragment.getPagerAdapter(this.profile).getItem(newPosition).getClass().getAnnotation(AnalyticsTag.class).name();
            AnalyticsLogger.EventBuilder builder = ProfileFragment.getEventBuilder(this.profile);
            builder.setSourceClass(ProfileFragment.getTrackedClass(this.profile));
            // The label is the tab's tag name with a "P:" prefix; a tag named X gives "P:X".
            builder.setPoints("P:" + nameTo, 0);
            builder.send();

            // Advancing the tracked class makes the next tab change report this tab as its source.
            ProfileFragment.setTrackedClass(this.profile, ProfileFragment.getPagerAdapter(this.profile).getItem(newPosition).getClass());
        }

        new StringBuilder("previous = ").append(ProfileFragment.getPagerAdapter(this.profile).getPageTitle(ProfileFragment.getCurrentPage(this.profile)))
                .append(",new = ").append(ProfileFragment.getPagerAdapter(this.profile).getPageTitle(newPosition))
                .toString();

        String category = "Profile Navigated";
        String screenName;
        // Position 0 maps to Overview and 1 to Activities; any other position is reported as
        // Withdrawals.
        if (newPosition == 0) {
            screenName = "Profile Overview";
            AnalyticsLogger.trackScreenView("Profile - Overview");
        } else if (newPosition == 1) {
            screenName = "Profile Activities";
            AnalyticsLogger.trackScreenView("Profile - Activities");
        } else {
            screenName = "Profile Withdrawals";
            AnalyticsLogger.trackScreenView("Profile - Withdrawals");
        }
        AnalyticsLogger.sendGaEvent("Page Load", category, screenName);
        // Updated last, so the title lookup above still sees the previous tab.
        ProfileFragment.setCurrentPage(this.profile, newPosition);
    }
}
