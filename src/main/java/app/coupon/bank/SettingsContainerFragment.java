/*
 * Hosts the settings screen as a ViewPager of three pages (account, notifications, subscriptions)
 * with a tab strip on top. newInstance stores a page position as an argument. Each time the view
 * is created, onCreateView logs a screen view and an event, wires the pager to its adapter and
 * sets the toolbar title.
 */
package app.coupon.bank;

import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.events.tracking.AnalyticsLogger;
import app.notifications.ui.NotificationSettingsFragment;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;

public class SettingsContainerFragment extends BaseFragment {

    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;

    /**
     * The position is saved under "TARGET_PAGE" in the fragment's arguments.
     */
    public static SettingsContainerFragment newInstance(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("TARGET_PAGE", position);

        SettingsContainerFragment fragment = new SettingsContainerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
        Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_settings_container, viewGroup,
            false);

        // Because this runs in onCreateView, it logs again every time the view is recreated.
        AnalyticsLogger.trackScreenView("User Settings");
        AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
        builder.setEventName("User Settings");
        builder.setSource("settings");
        builder.send();

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager makes the pages nested fragments owned by this fragment.
        viewPager.setAdapter(new SettingsPagerAdapter(getChildFragmentManager()));

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        // The adapter is set first because the strip builds its tabs from the pager's adapter and
        // page titles.
        tabStrip.setViewPager(viewPager);
        setToolbarTitle("Settings");

        return view;
    }

    private class SettingsPagerAdapter extends FragmentPagerAdapter {

        public SettingsPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; any other position returns null.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new AccountFragment();
                case 1:
                    return new NotificationSettingsFragment();
                case 2:
                    return SubscriptionSettingsFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "ACCOUNT";
                case 1:
                    return "NOTIFICATIONS";
                case 2:
                    return "SUBSCRIPTIONS";
                default:
                    return null;
            }
        }
    }
}
