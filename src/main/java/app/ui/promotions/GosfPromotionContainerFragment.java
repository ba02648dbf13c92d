/*
 * Hosts one tab per sale promotion: it inflates a view pager with a tab strip and an empty view,
 * shows the empty view's default state, and enqueues a request for the promotion list.
 * GosfPromotionsCallback later fills the pager adapter's promotions list, binds the tab strip, and
 * may jump to the page index given to newInstance. The static getters expose the views and adapter
 * to that callback, so they hold values only after onCreateView has run.
 */
package app.ui.promotions;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base.BaseFragment;

import retrofit2.Call;

import in.welrotro.androidapp.PagerSlidingTabStrip;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.GosfPromotionModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class GosfPromotionContainerFragment extends BaseFragment {

    /**
     * Bundle key for the page index to open once promotions arrive; the callback removes it after
     * using it.
     */
    public static final String ARG_DEEPLINK_TARGET_PAGE = "DEEPLINK_TARGET_PAGE";
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public PromotionPagerAdapter adapter;
    public EmptyView emptyView;

    public static EmptyView getEmptyView(GosfPromotionContainerFragment fragment) {
        return fragment.emptyView;
    }

    public static PromotionPagerAdapter getAdapter(GosfPromotionContainerFragment fragment) {
        return fragment.adapter;
    }

    public static ViewPager getViewPager(GosfPromotionContainerFragment fragment) {
        return fragment.viewPager;
    }

    public static PagerSlidingTabStrip getTabStrip(GosfPromotionContainerFragment fragment) {
        return fragment.tabStrip;
    }

    public GosfPromotionContainerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View frView = inflater.inflate(R.layout.fragment_gosf_promotion_container, container, false);

        viewPager = (ViewPager) frView.findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not torn down while moving between nearby tabs.
        viewPager.setOffscreenPageLimit(3);
        tabStrip = (PagerSlidingTabStrip) frView.findViewById(R.id.tabStrip);
        emptyView = (EmptyView) frView.findViewById(R.id.emptyView);

        // The child fragment manager is used because each page is a fragment nested inside this
        // one.
        adapter = new PromotionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        if (emptyView != null) emptyView.showDefault();

        Call<List<GosfPromotionModel>> call = RestClient.REST_CLIENT.getGosfPromotions();
        call.enqueue(new GosfPromotionsCallback(this, call));
        return frView;
    }

    public static GosfPromotionContainerFragment newInstance(int targetPage) {
        Bundle args = new Bundle();
        args.putInt(ARG_DEEPLINK_TARGET_PAGE, targetPage);

        GosfPromotionContainerFragment fragment = new GosfPromotionContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pages and tab titles come from the promotions list, which starts empty, so the pager shows
     * nothing until the callback adds items and calls notifyDataSetChanged.
     */
    class PromotionPagerAdapter extends FragmentStatePagerAdapter {

        public List<GosfPromotionModel> promotions = new ArrayList<>();

        public PromotionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return promotions.size();
        }

        @Override
        public Fragment getItem(int position) {
            return GosfPromotionFragment.newInstance(promotions.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return promotions.get(position).store_name;
        }
    }
}
