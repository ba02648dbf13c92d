/*
 * Handles the response to the static-page request for CurrencyInfoFragment2, reading and writing
 * that fragment's state through its static accessors. On failure it shows a retry state whose
 * button restarts the load. On success it clears the empty view, shows the tab strip and stores
 * the page list. It then parses the first page's content string as JSON into currency content and
 * builds the pager adapter, pager and tab strip around it.
 */
package app.staticinfo.ui;

import app.device.AppHelper;

import android.view.View;

import retrofit2.Call;
import retrofit2.Response;

import app.core.GsonHolder;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.currencyinfo.CurrencyInfoContent;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.List;

public class StaticPageCallback extends RestCallBack<List<StaticPageInfoDataModel>> {

    public final CurrencyInfoFragment2 helpFragment;

    public StaticPageCallback(CurrencyInfoFragment2 helpFragment, Call call) {
        super(call, false);
        this.helpFragment = helpFragment;
    }

    @Override
    public boolean onResponseFailure(int code, String msg) {
        EmptyView emptyView = CurrencyInfoFragment2.getEmptyView(helpFragment);
        // The retry listener holds this callback so it can reach the same fragment when tapped.
        AppHelper.showRetry(emptyView, code, "RETRY", new StaticPageRetryListener(this));
        return true;
    }

    @Override
    public void onResponseSuccess(Response<List<StaticPageInfoDataModel>> response) {
        AppHelper.showDefault(CurrencyInfoFragment2.getEmptyView(helpFragment));
        CurrencyInfoFragment2.getTabStrip(helpFragment).setVisibility(View.VISIBLE);
        CurrencyInfoFragment2.setPageInfos(helpFragment, response.body());

        // Only the first page entry is used, and only when its content string is non-empty.
        if (CurrencyInfoFragment2.getPageInfos(helpFragment) != null && !CurrencyInfoFragment2.getPageInfos(helpFragment).get(0).getContent().isEmpty()) {
            String content = CurrencyInfoFragment2.getPageInfos(helpFragment).get(0).getContent();
            CurrencyInfoContent currencyInfo = GsonHolder.getGson().fromJson(content, CurrencyInfoContent.class);
            CurrencyInfoFragment2.setPagerAdapter(helpFragment, helpFragment.new CurrencyPagerAdapter(helpFragment.getChildFragmentManager(), currencyInfo));
            // An offscreen limit of 3 keeps up to three pages alive on each side of the current
            // one, so a four-page pager keeps all of its pages.
            CurrencyInfoFragment2.getPager(helpFragment).setOffscreenPageLimit(3);
            CurrencyInfoFragment2.getPager(helpFragment).setAdapter(CurrencyInfoFragment2.getPagerAdapter(helpFragment));
            CurrencyInfoFragment2.getTabStrip(helpFragment).setViewPager(CurrencyInfoFragment2.getPager(helpFragment));


            CurrencyInfoFragment2.getPager(helpFragment).setCurrentItem(CurrencyInfoFragment2.getTargetPage(helpFragment));

            // Selection happens only for a real target within range; for example, with four pages
            // a target of 3 selects the last page, while -1 is skipped.
            if (CurrencyInfoFragment2.getTargetPage(helpFragment) != -1 && CurrencyInfoFragment2.getPager(helpFragment).getAdapter() != null && CurrencyInfoFragment2.getTargetPage(helpFragment) < CurrencyInfoFragment2.getPager(helpFragment).getAdapter().getCount()) {
                CurrencyInfoFragment2.getPager(helpFragment).setCurrentItem(CurrencyInfoFragment2.getTargetPage(helpFragment));
            }

        }
    }
}
