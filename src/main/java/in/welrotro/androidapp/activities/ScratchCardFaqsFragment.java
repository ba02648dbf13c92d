/*
 * Lists FAQ entries from a static page, with each answer folded under its question and a
 * full-screen status view on top. onCreateView builds the views and starts loadFaqs. On success
 * the page entries go straight to showFaqs. On failure the status view gets a retry button that
 * runs loadFaqs again. onDestroyView cancels the call and nulls the view fields, and both
 * callbacks test those fields first.
 */
package in.welrotro.androidapp.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;
import in.welrotro.androidapp.widget.EmptyView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Scratch card FAQs: the app static page "scratch-card-faqs", one question (name) and its HTML
 * answer (content) per entry. Tapping a question shows or hides its answer. No layout exists for
 * this screen, so its views are built here.
 */
public class ScratchCardFaqsFragment extends Fragment {

    public static final String PAGE_IDENTIFIER = "scratch-card-faqs";

    /**
     * Container of question and answer pairs; null after the view is destroyed.
     */
    public LinearLayout listLayout;
    public EmptyView emptyView;
    public Call<List<StaticPageInfoDataModel>> faqsCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        ScrollView scrollView = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        listLayout.setPadding(padding, padding, padding, padding);
        scrollView.addView(listLayout);
        root.addView(scrollView);
        emptyView = new EmptyView(getContext());
        // Added after the scroll view so it covers the list until showFaqs hides it.
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadFaqs();
        return root;
    }

    /** Shows the loading state and asks the server for the page; a failure offers a retry. */
    public final void loadFaqs() {
        // Shown again so a retry after an earlier result starts from the loading state.
        emptyView.setVisibility(View.VISIBLE);
        AppHelper.showDefault(emptyView);
        faqsCall = RestClient.REST_CLIENT.getStaticPageInfo(PAGE_IDENTIFIER);
        faqsCall.enqueue(new RestCallBack<List<StaticPageInfoDataModel>>(faqsCall, false) {
            @Override
            public boolean onResponseFailure(int status, String msg) {
                // Skips the retry view when the reply lands after the view was destroyed.
                if (!isAdded() || emptyView == null) {
                    return true;
                }
                AppHelper.showRetry(emptyView, status, "RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFaqs();
                    }
                });
                return true;
            }

            @Override
            public void onResponseSuccess(Response<List<StaticPageInfoDataModel>> response) {
                if (!isAdded() || listLayout == null) {
                    return;
                }
                // The body is passed on unchanged; a null body leads to the empty state.
                showFaqs(response.body());
            }
        });
    }

    public final void showFaqs(List<StaticPageInfoDataModel> faqs) {
        // Cleared so a reload replaces the list instead of appending to it.
        listLayout.removeAllViews();
        if (faqs == null || faqs.isEmpty()) {
            AppHelper.showStatus(emptyView, AppHelper.STATUS_EMPTY);
            return;
        }
        emptyView.setVisibility(View.GONE);
        for (StaticPageInfoDataModel faq : faqs) {
            TextView question = text(faq.getName(), 17);
            question.setTypeface(question.getTypeface(), Typeface.BOLD);
            final TextView answer = text("", 15);
            // Blank content gives an empty answer; otherwise the HTML is rendered as styled text.
            answer.setText(TextUtils.isEmpty(faq.getContent()) ? "" : Html.fromHtml(faq.getContent()));
            // Makes links inside the rendered answer respond to taps.
            answer.setMovementMethod(LinkMovementMethod.getInstance());
            answer.setVisibility(View.GONE);
            question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener holds its own answer view, so a tap toggles only that
                    // question's answer.
                    answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            listLayout.addView(question);
            listLayout.addView(answer);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (faqsCall != null) {
            // Cancelling stops a late reply; the callbacks check the fields nulled below.
            faqsCall.cancel();
        }
        listLayout = null;
        emptyView = null;
    }

    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    public int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel: 8 dp at density 1.5 is 12.0, plus
        // 0.5 gives 12.5, which truncates to 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
