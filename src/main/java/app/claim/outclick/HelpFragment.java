/*
 * Shows the help and support screen: a list of FAQ categories fetched over REST, a "Contact Us"
 * line, and an empty view that reports loading, failure or no data. refreshContent enqueues the
 * request. CategoryCallBack then fills the shared adapter and questions list and records the
 * status through the static accessors. updateEmptyView decides what the empty view shows from that
 * status and the question count. Tapping a category goes through CategoryClickListener to
 * IssueListFragment.
 */
package app.claim.outclick;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import app.device.AppHelper;
import app.analytics.events.tracking.AnalyticsLogger;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;
import in.welrotro.androidapp.widget.EmptyView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends BaseFragment {
    public ListView categoryList;
    public TextView contactText;
    public CategoryAdapter adapter;
    public ArrayList<HelpFaqQuestion> questions;
    public EmptyView emptyView;

    /**
     * Load state read by updateEmptyView: -1 before any load, 0 while a request is in flight or
     * after it failed, and HTTP_OK once CategoryCallBack has succeeded.
     */
    public int responseStatus = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both collections are created here, before the view exists, so the callback has somewhere
        // to write even if the reply arrives before onCreateView.
        questions = new ArrayList<>();
        adapter = new CategoryAdapter(getContext(), R.layout.list_view);
        refreshContent();
    }

    @Override
    public void refreshContent() {
        responseStatus = 0;
        // Status 0 marks a request in flight. On the first call, from onCreate, emptyView is still
        // null.
        AppHelper.showRetry(emptyView, responseStatus, null, null);

        retrofit2.Call<List<HelpFaqCategory>> call = RestClient.REST_CLIENT.getFAQ();
        call.enqueue(new CategoryCallBack(this, call));

    }


    public static void updateEmptyView(HelpFragment helpFragment) {
        // Callbacks may arrive before onCreateView assigns emptyView. That case is still covered,
        // because onCreateView calls this method again once the view exists.
        if (helpFragment.emptyView == null) {
            return;
        }

        // Any status other than HTTP_OK, including 0 after a failed request, shows a RETRY action
        // that calls refreshContent again.
        if (helpFragment.responseStatus != HttpURLConnection.HTTP_OK) {
            RetryClickListener listener = new RetryClickListener(helpFragment);
            AppHelper.showRetry(helpFragment.emptyView, helpFragment.responseStatus, "RETRY", listener);
            helpFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            // Emptiness is judged by questions, not adapter rows. A reply with two categories and
            // no questions in either still shows No Data.
            if (getQuestions(helpFragment).size() > 0) {
                helpFragment.emptyView.setVisibility(View.GONE);
            } else {
                String title = "No Data";
                String msg = "Sorry, we couldn't find the list";
                AppHelper.showMessage(helpFragment.emptyView, R.drawable.ic_error_generic_inset, title, msg, null, null);
                helpFragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_other_issues_fragement, container, false);
        contactText = (TextView) view.findViewById(R.id.tvOtherIssueText);

        SpannableString contactUsSpannable = new SpannableString("Contact Us");
        contactUsSpannable.setSpan(new RelativeSizeSpan(1.0f), 0, contactUsSpannable.length(), 0);
        HelpContactUsSpan contactUsSpan = new HelpContactUsSpan(this);
        contactUsSpannable.setSpan(contactUsSpan, 0, contactUsSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString echoSpannable = new SpannableString(getText(R.string.help_cashback_1));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.matdesign_black_87));
        echoSpannable.setSpan(colorSpan, 0, echoSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // expandTemplate puts the black-tinted help_cashback_1 text in place of ^1 and the link in
        // place of ^2 in help_cashback_2.
        CharSequence formattedText = TextUtils.expandTemplate(getText(R.string.help_cashback_2), echoSpannable, contactUsSpannable);
        contactText.setText(formattedText);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan.
        contactText.setMovementMethod(LinkMovementMethod.getInstance());


        categoryList = (ListView) view.findViewById(R.id.lvIssueList);
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new CategoryClickListener(this));
        AnalyticsLogger.trackScreenView("Help & Support");
        AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
        eventBuilder.setEventName("Help & Support");
        eventBuilder.setSource("help & support");
        eventBuilder.send();
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        // Applies any result that arrived before the view existed, since updateEmptyView returned
        // early while emptyView was null.
        updateEmptyView(this);
        return view;
    }

    /**
     * Static accessors used by CategoryCallBack and CategoryClickListener to reach the fragment's
     * shared state.
     */
    public static ArrayList<HelpFaqQuestion> getQuestions(HelpFragment helpFragment) {
        return helpFragment.questions;
    }

    public static CategoryAdapter getAdapter(HelpFragment helpFragment) {
        return helpFragment.adapter;
    }

    public static int setResponseStatus(HelpFragment helpFragment, int responseStatus) {
        helpFragment.responseStatus = responseStatus;
        return responseStatus;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle("Help & Support");
    }

    /**
     * List adapter for categories. Each row uses the layout passed in and shows the category name
     * with its question count.
     */
    class CategoryAdapter extends ArrayAdapter<HelpFaqCategory> {
        public int layoutResId;

        public CategoryAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.layoutResId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(layoutResId, parent, false);
            }

            TextView title = (TextView) view.findViewById(R.id.list_item);
            HelpFaqCategory category = getItem(position);
            // A category named "Payments" with 3 questions shows as "Payments (3) ", trailing
            // space included.
            title.setText(category.name + " (" + category.questions.size() + ") ");
            return view;
        }
    }
}
