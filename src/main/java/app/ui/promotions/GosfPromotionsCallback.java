/*
 * Fills the promotion pager once the promotion list arrives: it hides the empty view, replaces the
 * adapter's promotions, rebinds the tab strip, and opens the deep-link page if one was asked for.
 * On failure it turns the empty view into a retry state through AppHelper.showRetry.
 */
package app.ui.promotions;

import app.device.AppHelper;

import android.view.View;

import retrofit2.Response;
import retrofit2.Call;

import in.welrotro.androidapp.retrofit.GosfPromotionModel;
import in.welrotro.androidapp.retrofit.RestCallBack;

import java.util.List;

public class GosfPromotionsCallback extends RestCallBack<List<GosfPromotionModel>> {

    public final GosfPromotionContainerFragment fragment;

    public GosfPromotionsCallback(GosfPromotionContainerFragment fragment, Call<List<GosfPromotionModel>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public void onResponseSuccess(Response<List<GosfPromotionModel>> response) {
        GosfPromotionContainerFragment.getEmptyView(fragment).setVisibility(View.INVISIBLE);
        GosfPromotionContainerFragment.PromotionPagerAdapter adapter = GosfPromotionContainerFragment.getAdapter(fragment);
        List<GosfPromotionModel> promotions = response.body();
        adapter.promotions.clear();
        adapter.promotions.addAll(promotions);
        adapter.notifyDataSetChanged();
        // The tab strip is bound after notifyDataSetChanged so it reads the new page count and
        // titles from the adapter.
        GosfPromotionContainerFragment.getTabStrip(fragment).setViewPager(GosfPromotionContainerFragment.getViewPager(fragment));

        int targetPg = fragment.getArguments() != null
                ? fragment.getArguments().getInt(GosfPromotionContainerFragment.ARG_DEEPLINK_TARGET_PAGE, -1) : -1;
        // The target page is used only if it is in range: with three promotions, 2 opens the third
        // tab, while -1 or 3 are ignored. Removing the argument afterwards stops a later reply
        // from jumping to it again.
        if (targetPg > -1 && targetPg < GosfPromotionContainerFragment.getAdapter(fragment).promotions.size()) {
            GosfPromotionContainerFragment.getViewPager(fragment).setCurrentItem(targetPg);
            fragment.getArguments().remove(GosfPromotionContainerFragment.ARG_DEEPLINK_TARGET_PAGE);
        }
    }

    @Override
    public boolean onResponseFailure(int code, String errorMessage) {
        AppHelper.showRetry(GosfPromotionContainerFragment.getEmptyView(fragment), code, null, null);
        return true;
    }
}
