/*
 * Hosts a tabbed pager of best offers: the first page lists all offers, and each further page is a
 * BestOffersFragment for one category. Both onViewCreated and refreshContent reset the empty view
 * and request all best offers. CategoryOffersCallback then fills the list adapter and builds the
 * pager adapter from the returned categories. The static getters and setters give that callback
 * access to this fragment's fields.
 */
package app.staticinfo.ui;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.category.offers.OfferListFragment;
import app.ui.base.BaseFragment;
import app.ui.adapter.OfferListAdapter;

import retrofit2.Call;

import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.BestOffersByCategory;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;

public class CategoryPagerFragment extends BaseFragment {

    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public EmptyView emptyView;
    public BestOffersByCategory bestOffersByCategory;
    public OfferListAdapter categoryAdapter;
    public CategoryPagerAdapter pagerAdapter;
    public OfferListFragment allOffersFragment;
    public BestOffersFragment categoryFragment;

    public static EmptyView getEmptyView(CategoryPagerFragment fragment) {
        return fragment.emptyView;
    }

    public static BestOffersByCategory getBestOffersByCategory(CategoryPagerFragment fragment) {
        return fragment.bestOffersByCategory;
    }

    public static OfferListAdapter getCategoryAdapter(CategoryPagerFragment fragment) {
        return fragment.categoryAdapter;
    }

    public static CategoryPagerAdapter getPagerAdapter(CategoryPagerFragment fragment) {
        return fragment.pagerAdapter;
    }

    public static ViewPager getViewPager(CategoryPagerFragment fragment) {
        return fragment.viewPager;
    }

    public static PagerSlidingTabStrip getTabStrip(CategoryPagerFragment fragment) {
        return fragment.tabStrip;
    }

    public static OfferListFragment getAllOffersFragment(CategoryPagerFragment fragment) {
        return fragment.allOffersFragment;
    }

    public static BestOffersFragment getCategoryFragment(CategoryPagerFragment fragment) {
        return fragment.categoryFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than with the view, so the same adapter and its items survive
        // view recreation and are handed to the All page.
        categoryAdapter = new OfferListAdapter(getActivity(), R.layout.rowitem_bestoffer_categorypage, new CategoryOfferListener(this));
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_category_details, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabStrip);
        emptyView = (EmptyView) view.findViewById(R.id.mainEmptyView);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        return view;
    }

    /**
     * The request starts only after onCreateView has found the pager, tab strip and empty view,
     * because the callback writes into them.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        if (emptyView != null) {
            emptyView.showDefault();
        }
        Call call = RestClient.REST_CLIENT.getAllBestOffers();
        CategoryOffersCallback restCallback = new CategoryOffersCallback(this, call);
        call.enqueue(restCallback);
    }

    public static BestOffersByCategory setBestOffersByCategory(CategoryPagerFragment fragment, BestOffersByCategory bestOffersByCategory) {
        fragment.bestOffersByCategory = bestOffersByCategory;
        return bestOffersByCategory;
    }

    /**
     * Sends the same request as onViewCreated with no guard, so overlapping refreshes each apply
     * their own response.
     */
    @Override public void refreshContent() {
        if (emptyView != null) {
            emptyView.showDefault();
        }
        Call call = RestClient.REST_CLIENT.getAllBestOffers();
        CategoryOffersCallback restCallback = new CategoryOffersCallback(this, call);
        call.enqueue(restCallback);
    }

    public static CategoryPagerAdapter setPagerAdapter(CategoryPagerFragment fragment, CategoryPagerAdapter pagerAdapter) {
        fragment.pagerAdapter = pagerAdapter;
        return pagerAdapter;
    }

    public static OfferListFragment setAllOffersFragment(CategoryPagerFragment fragment, OfferListFragment allOffersFragment) {
        fragment.allOffersFragment = allOffersFragment;
        return allOffersFragment;
    }

    public static BestOffersFragment setCategoryFragment(CategoryPagerFragment fragment, BestOffersFragment categoryFragment) {
        fragment.categoryFragment = categoryFragment;
        return categoryFragment;
    }

    /**
     * An inner class, so it reads the outer fragment's offers data, tab strip and list adapter
     * directly.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * A positive count fixed at construction takes precedence over the data, and 0 defers to
         * the category list.
         */
        public int categoryCount = 0;

        public CategoryPagerAdapter(FragmentManager fm, int categoryCount) {
            super(fm);
            this.categoryCount = categoryCount;
        }

        // number of pages
        @Override public int getCount() {
            // For example, a categoryCount of 4 gives 4 pages. With a categoryCount of 0, six
            // categories give 7 pages, and null categories give 1, the All page alone.
            return categoryCount > 0 ? categoryCount : (bestOffersByCategory.categories != null ? (bestOffersByCategory.categories.size() + 1) : 1);
        }

        // refreshes the tab strip before the pages
        @Override public void notifyDataSetChanged() {
            // addTabs runs before the base refresh, and a null strip, as before onCreateView, is
            // skipped.
            if (tabStrip != null) {
                tabStrip.addTabs();
            }
            super.notifyDataSetChanged();
        }

        // page fragment at the given position
        @Override public Fragment getItem(int position) {
            if (position == 0) {
                // Created once and reused, and given the fragment's list adapter, so offers set by
                // the callback show on this page.
                if (allOffersFragment == null) {
                    allOffersFragment = new OfferListFragment();
                    allOffersFragment.setOfferAdapter(categoryAdapter);

                }
                return allOffersFragment;
            } else {
                // Every other page gets a new BestOffersFragment, whose onCreate reads category_id
                // from these arguments; categoryFragment keeps only the latest one built.
                Bundle args = new Bundle();
                args.putLong("category_id", bestOffersByCategory.categories.get(position).id);
                categoryFragment = new BestOffersFragment();
                categoryFragment.setArguments(args);
                return categoryFragment;
            }
        }

        // page title at the given position
        @Override public CharSequence getPageTitle(int position) {
            // Page 0 is titled ALL, and other titles come from the category at the same index that
            // getItem uses.
            return position == 0 ? "ALL" : bestOffersByCategory.categories.get(position).name;
        }
    }

}
