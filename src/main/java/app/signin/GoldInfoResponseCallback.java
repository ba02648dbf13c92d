/*
 * Handles the gold info page request. A failure shows a retry prompt in the empty view, and
 * clicking it reloads the content. A success resets the empty view, stores the page list on the
 * activity and parses the first page's JSON content to size and build the pager.
 */
package app.signin;

import app.device.AppHelper;
import app.core.GsonHolder;
import in.welrotro.androidapp.activities.GoldInfoActivity;
import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.goldinfo.GoldInfoContent;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.List;

public class GoldInfoResponseCallback extends RestCallBack<List<StaticPageInfoDataModel>>
{
    public final GoldInfoActivity activity;

    public GoldInfoResponseCallback(GoldInfoActivity owner, retrofit2.Call<List<StaticPageInfoDataModel>> callIn)
    {
        super(callIn, false);
        activity = owner;
    }

    @Override
    public boolean onResponseFailure(int statusCode, String message)
    {
        EmptyView emptyView = GoldInfoActivity.getEmptyView(activity);
        AppHelper.showRetry(emptyView, statusCode, "RETRY", new GoldInfoRetryListener(GoldInfoResponseCallback.this));
        return true;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<List<StaticPageInfoDataModel>> response)
    {
        AppHelper.showDefault(GoldInfoActivity.getEmptyView(activity));

        GoldInfoActivity.setBenefitPages(activity, response.body());

        // Only the first entry is read; a null list or empty content string leaves the pager
        // unbuilt.
        if (GoldInfoActivity.getBenefitPages(activity) != null && !((StaticPageInfoDataModel) GoldInfoActivity.getBenefitPages(activity).get(0)).getContent().isEmpty())
        {
            final String content = ((StaticPageInfoDataModel) GoldInfoActivity.getBenefitPages(activity).get(0)).getContent();
            final GoldInfoContent infoContent = GsonHolder.getGson().fromJson(content, GoldInfoContent.class);
            // Two pages are added beyond the benefits; for example, 3 benefits give pageCount 5,
            // so the last index seen by the pager listeners is 4.
            GoldInfoActivity.pageCount = infoContent.getBenefits().size() + 2;
            GoldInfoActivity.setupPager(activity, infoContent);
        }
    }
}
