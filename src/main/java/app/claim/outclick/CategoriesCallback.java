/*
 * Receives the FAQ category fetch started by HelpFaqFragment.refreshContent and writes the result
 * straight into that fragment's public fields, then asks it to redraw through updateViews. On
 * failure only the error code is stored. On success the old questions and grid items are dropped
 * before the new ones are loaded.
 */
package app.claim.outclick;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CategoriesCallback extends RestCallBack<List<HelpFaqCategory>> {
    public final HelpFaqFragment fragment;


    public CategoriesCallback(HelpFaqFragment fragment, Call<List<HelpFaqCategory>> call) {
        super(call, false);
        this.fragment = fragment;
    }

    @Override
    public boolean onResponseFailure(int errorType, String errorText) {
        // The error type doubles as the status that updateViews checks, so any value other than
        // 200 shows the retry view.
        fragment.status = errorType;
        fragment.updateViews();
        return false;
    }

    @Override
    public void onResponseSuccess(Response<List<HelpFaqCategory>> response) {
        fragment.status = 200;

        // This runs before the body is checked, so a success with a null body leaves both lists
        // empty and shows the no-data message.
        fragment.questions.clear();
        fragment.categoryAdapter.items.clear();
        fragment.categoryAdapter.notifyDataSetChanged();

        if (response != null && response.body() != null) {
            fragment.categories = response.body();

            for (HelpFaqCategory category : response.body()) {
                fragment.categoryAdapter.addItem(category);
                if (category.questions != null)
                    fragment.questions.addAll(category.questions);
            }
        }

        // most viewed questions first
        Collections.sort(fragment.questions, Collections.reverseOrder(new FaqViewsComparator()));
        fragment.updateViews();
    }


}
