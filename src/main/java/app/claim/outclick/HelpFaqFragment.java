/*
 * FAQ tab. onCreate starts the category fetch, CategoriesCallback fills the shared questions,
 * categories and status fields, and updateViews turns them into an empty or retry view plus one
 * section of expandable question rows per category. The fetch can finish before or after the view
 * exists, so updateViews skips any view that is still null, and onCreateView calls it again once
 * the views are found. Tapping a category in the two-column grid scrolls the page to that
 * category's section.
 */
package app.claim.outclick;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.tracking.annotations.AnalyticsTag;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.base.BaseFragment;
import app.ui.widget.CollapsibleContentWidget;
import app.device.AppHelper;
import retrofit2.Call;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;
import in.welrotro.androidapp.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

@AnalyticsTag(name = "help_faq")
public class HelpFaqFragment extends BaseFragment {
    public RecyclerView categoryList;
    public FaqCategoryAdapter categoryAdapter;
    public EmptyView emptyView;

    public LinearLayout questionHolder;
    public ScrollView scrollView;

    /**
     * Filled by CategoriesCallback with every category's questions, sorted by views with the
     * highest first; it feeds the Top Questions section.
     */
    public ArrayList<HelpFaqQuestion> questions;
    public List<HelpFaqCategory> categories;

    // -1 before loading, 0 while loading, 200 on success, otherwise the failure code
    public int status = -1;

    public HelpFaqFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questions = new ArrayList<>();
        categoryAdapter = new FaqCategoryAdapter(R.layout.listitem_helpfaq_category);
        // This runs before any view exists, so the fetch starts as soon as the fragment is
        // created.
        refreshContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_faq, container, false);

        categoryList = (RecyclerView) root.findViewById(R.id.gvCategories);

        if (getActivity() != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

            categoryList.setLayoutManager(layoutManager);
        }

        categoryList.setAdapter(categoryAdapter);

        emptyView = (EmptyView) root.findViewById(R.id.emptyView);
        questionHolder = (LinearLayout) root.findViewById(R.id.categoryQuestionHolder);
        scrollView = (ScrollView) root.findViewById(R.id.scrollView);

        updateViews();
        return root;
    }

    public final void updateViews() {

        if (emptyView != null) {
            // Status 0 while loading and every failure code go to showRetry with that status. Only
            // after a success does the question count choose between hiding the empty view and
            // showing a no-data message.
            if (status != 200) {
                AppHelper.showRetry(emptyView, status, "RETRY", new RetryClickListener2(this));
                emptyView.setVisibility(View.VISIBLE);
            } else if (questions.size() > 0) {

                emptyView.setVisibility(View.GONE);
            } else {
                AppHelper.showMessage(emptyView, R.drawable.ic_error_generic_inset, "No Data", "Sorry, we couldn't find questions",
                        null, null);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        if (questionHolder != null && categories != null && categories.size() > 0) {


            HelpFaqCategory topQuestionsCategory = new HelpFaqCategory();
            topQuestionsCategory.name = "Top Questions";
            // Takes at most the first four questions, which are already sorted by views. With 10
            // questions this is subList(0, 4); with 2 it is both. The copy keeps later clears of
            // questions from touching this list.
            topQuestionsCategory.questions = new ArrayList<>(questions.subList(0, questions.size() <= 4 ? questions.size() : 4));

            // Inserted at the front of the fetched list, so Top Questions becomes the first
            // section.
            categories.add(0, topQuestionsCategory);

            for (HelpFaqCategory category : categories) {
                View root = LayoutInflater.from(WelroTro.appContext).inflate(R.layout.category_question_layout, null, false);
                // tagged with the category name so the category grid can scroll to it
                root.setTag(category.name);

                String tabName = category.name;
                List<HelpFaqQuestion> faqs = category.questions;

                TextView textView = root.findViewById(R.id.tvCurrentCategory);
                LinearLayout solutionHolder = root.findViewById(R.id.layoutContent);

                // A category with null questions still gets a section view, but its title is not
                // set and it has no rows.
                if (faqs != null) {
                    textView.setText(tabName);

                    for (HelpFaqQuestion question : category.questions) {
                        CollapsibleContentWidget widget = new CollapsibleContentWidget(solutionHolder.getContext());
                        widget.setTitle(question.issue);
                        widget.setContent(TextUtils.isEmpty(question.solution) ? "" : question.solution.trim());
                        // Each row is tagged with the question id and gets its own FaqTapListener
                        // for analytics.
                        widget.setTag(question.id);
                        widget.setListener(new FaqTapListener(HelpFaqFragment.this, tabName, question));

                        solutionHolder.addView(widget);

                    }
                }

                questionHolder.addView(root);
            }


        }
    }

    @Override
    public void refreshContent() {
        // 0 is not 200, so updateViews keeps the empty view visible until the callback stores a
        // result.
        status = 0;
        AppHelper.showRetry(emptyView, status, null, null);

        Call<List<HelpFaqCategory>> call = RestClient.REST_CLIENT.getFAQ();
        call.enqueue(new CategoriesCallback(this, call));
    }

    class FaqCategoryAdapter extends BaseRecyclerAdapter {

        public FaqCategoryAdapter(int layoutResId) {
            super(R.layout.rowitem_helpcategory, false);
        }

        /**
         * Casts the grid item to a category and scrolls to the section tagged with its name.
         */
        @Override
        public void onItemUpdated(Object item, int position) {
            HelpFaqCategory category = (HelpFaqCategory) item;


            scrollToCategory(category);


        }
    }

    public final void scrollToCategory(HelpFaqCategory category) {
        String categoryName = category.name;

        // Posted to the scroll view's message queue instead of run at once, so the lookup and
        // scroll happen on a later pass of the UI thread.
        scrollView.post(new ScrollToCategoryTask(this, categoryName, scrollView));
    }
}
