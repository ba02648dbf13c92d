/*
 * Builds a scrolling FAQ list in code and loads it once from the static page when the view is
 * created. The callback replaces the loading text with either the question and answer pairs or a
 * single error line, and there is no retry. onDestroyView cancels the call, and the callbacks
 * check isAdded and listLayout before touching any view.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import java.util.List;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.staticpageinfomodels.StaticPageInfoDataModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Share-and-earn FAQs: the app static page "share-and-earn-faqs", one question (name) and its
 * HTML answer (content) per entry; tapping a question shows or hides its answer.
 */
public class ShareAndEarnFaqsFragment extends Fragment {
    public LinearLayout listLayout;
    public Call<List<StaticPageInfoDataModel>> faqsCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        listLayout.setPadding(padding, padding, padding, padding);
        scrollView.addView(listLayout);
        // Placeholder shown until the reply; both callbacks remove it with removeAllViews.
        listLayout.addView(text("Loading...", 15));
        faqsCall = RestClient.get().getStaticPageInfo("share-and-earn-faqs");
        faqsCall.enqueue(new Callback<List<StaticPageInfoDataModel>>() {
            @Override
            public void onResponse(Call<List<StaticPageInfoDataModel>> call, Response<List<StaticPageInfoDataModel>> response) {
                if (!isAdded() || listLayout == null) return;
                listLayout.removeAllViews();
                List<StaticPageInfoDataModel> faqs = response.body();
                // An error reply, a null body and an empty list all lead to the same message.
                if (!response.isSuccessful() || faqs == null || faqs.isEmpty()) {
                    listLayout.addView(text("Could not load the FAQs.", 15));
                    return;
                }
                for (StaticPageInfoDataModel faq : faqs) {
                    TextView question = text(faq.getName(), 17);
                    final TextView answer = text("", 15);
                    // Blank content gives an empty answer; otherwise the HTML is rendered as
                    // styled text.
                    answer.setText(TextUtils.isEmpty(faq.getContent()) ? "" : Html.fromHtml(faq.getContent()));
                    answer.setVisibility(View.GONE);
                    question.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each listener holds its own answer view, so a tap toggles only that
                            // answer.
                            answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                    });
                    listLayout.addView(question);
                    listLayout.addView(answer);
                }
            }

            @Override
            public void onFailure(Call<List<StaticPageInfoDataModel>> call, Throwable t) {
                // A cancel from onDestroyView also arrives here and is dropped before logging.
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                if (!isAdded() || listLayout == null) return;
                listLayout.removeAllViews();
                listLayout.addView(text("Could not load the FAQs.", 15));
            }
        });
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (faqsCall != null) {
            // A pending call that is cancelled goes to onFailure, which returns at the cancel
            // check.
            faqsCall.cancel();
        }
    }

    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    public int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel: 4 dp at density 2.75 is 11.0, plus
        // 0.5 gives 11.5, which truncates to 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
