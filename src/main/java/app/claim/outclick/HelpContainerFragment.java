/*
 * Hosts the three help tabs (cashback FAQ, other issues, contact us) in a ViewPager with a sliding
 * tab strip. The pager adapter creates each page fragment lazily and caches it in this fragment's
 * fields, so getItem returns the same instance on later calls; PageTrackingListener and
 * shouldShowSearch rely on this. An optional TARGET_PAGE value, set by newInstance, picks the
 * opening tab.
 */
package app.claim.outclick;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import app.tracking.annotations.AnalyticsTag;
import app.analytics.Analytics;
import app.analytics.events.tracking.AnalyticsLogger;
import app.analytics.labeled.LabeledEvent;
import app.ui.base.BaseFragment;

@AnalyticsTag(name = "R:Help")
public class HelpContainerFragment extends BaseFragment {

    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public HelpPagerAdapter pagerAdapter;

    public HelpFaqFragment faqFragment;
    public HelpContactUsFragment contactUsFragment;
    public HelpMissingClaimsFragment otherIssuesFragment;

    /**
     * Class of the page last reported by PageTrackingListener. It starts as the FAQ page, which is
     * the pager's first tab.
     */
    public Class screenClass = HelpFaqFragment.class;

    public HelpContainerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_container, container, false);

        viewPager = root.findViewById(R.id.viewPager);
        pagerAdapter = new HelpPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is more than the three pages, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(5);

        tabStrip = root.findViewById(R.id.tabStrip);
        tabStrip.setViewPager(viewPager);

        AnalyticsLogger.EventBuilder ei = new AnalyticsLogger.EventBuilder();
        // The builder is created once, with whatever class screenClass holds at this moment, and
        // is reused for every page change.
        ei.setSourceClass(screenClass);

        tabStrip.setOnPageChangeListener(new PageTrackingListener(this,  ei));

        // A saved state bundle, when present, is read instead of the arguments. A missing key
        // gives -1 and leaves the current page as it is. For example, 2 opens CONTACT US, while 3
        // or more is ignored because getCount is 3.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            int targetPage = args.getInt("TARGET_PAGE", -1);
            if (targetPage != -1 && targetPage < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(targetPage);
            }
        }

        return root;
    }

    public static HelpContainerFragment newInstance(int targetPage) {
        Bundle args = new Bundle();
        args.putInt("TARGET_PAGE", targetPage);

        HelpContainerFragment fragment = new HelpContainerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean shouldShowSearch() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Delegates to the visible page. For positions 0 to 2, getItem returns the cached
            // fragment, or creates and caches it.
            BaseFragment frag = (BaseFragment) ((HelpPagerAdapter)viewPager.getAdapter())
                    .getItem(viewPager.getCurrentItem());
            if (frag != null) {
                return frag.shouldShowSearch();
            }
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionSearch:
                // Only the search action is handled, by posting a labeled event. Other items
                // return false so normal menu handling continues.
                Analytics.getTracker().post(new LabeledEvent(HelpContainerFragment.class, null));
                break;
            default:
                return false;
        }
        return true;
    }

    class HelpPagerAdapter extends FragmentPagerAdapter {

        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions outside 0 to 2 return null; getCount keeps the pager from asking for them.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (faqFragment == null) {
                        faqFragment = new HelpFaqFragment();
                    }


                    return faqFragment;
                case 1:
                    if (otherIssuesFragment == null) {
                        otherIssuesFragment = new HelpMissingClaimsFragment();
                    }

                    return otherIssuesFragment;
                case 2:
                    if (contactUsFragment == null) {
                        contactUsFragment = new HelpContactUsFragment();
                    }

                    return contactUsFragment;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "CASHBACK ISSUES";
                case 1:
                    return "OTHER ISSUES";
                case 2:
                    return "CONTACT US";
            }

            return "";
        }

        @Override
        public int getCount() {
            return 3;
        }


    }
}
