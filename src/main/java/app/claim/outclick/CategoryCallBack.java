/*
 * Loads the FAQ categories into HelpFragment. On success it marks the fragment's status as
 * HTTP_OK, fills the category adapter and a flat list of every question, then refreshes the empty
 * view. On failure it only refreshes the empty view.
 */
package app.claim.outclick;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;

import retrofit2.Response;
import retrofit2.Call;

import java.net.HttpURLConnection;
import java.util.List;

public class CategoryCallBack extends RestCallBack<List<HelpFaqCategory>> {
    public final HelpFragment helpFragment;

    public CategoryCallBack(HelpFragment helpFragment, Call call) {
        super(call, false);
        this.helpFragment = helpFragment;
    }

    @Override
    public boolean onResponseFailure(int errorCode, String message) {
        // The status keeps the 0 set by refreshContent, so the empty view shows the retry action.
        HelpFragment.updateEmptyView(helpFragment);
        return false;
    }

    @Override
    public void onResponseSuccess(Response<List<HelpFaqCategory>> result) {
        HelpFragment.setResponseStatus(this.helpFragment, HttpURLConnection.HTTP_OK);
        // The flat list is rebuilt from scratch on each success, so a repeated load does not
        // repeat its questions.
        HelpFragment.getQuestions(this.helpFragment).clear();

        if (result != null && result.body() != null) {
            for (HelpFaqCategory category : result.body()) {
                HelpFragment.getAdapter(this.helpFragment).add(category);

                // A category with null questions still becomes a row but adds nothing to the flat
                // list.
                if (category.questions != null) {
                    HelpFragment.getQuestions(this.helpFragment).addAll(category.questions);
                }
            }
        }

        HelpFragment.updateEmptyView(this.helpFragment);
    }
}
