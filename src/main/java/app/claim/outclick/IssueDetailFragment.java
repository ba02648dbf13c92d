/*
 * Shows one FAQ question with its answer and a "still need help" button. The question, its
 * category name and an issue code come from the arguments set by IssueListItemClickListener. The
 * answer's HTML links are rewritten to UrlClickSpan so taps go through this fragment. The button
 * opens either the cashback help form or the contact form, depending on the issue code.
 */
package app.claim.outclick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialogs.MessageDialog;
import app.prefs.SessionManager;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CashbackHelpActivity;
import in.welrotro.androidapp.activities.ContactUsActivity;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;

public class IssueDetailFragment extends BaseFragment implements View.OnClickListener {
    public HelpFaqQuestion question;
    public String categoryName;
    public TextView detailText;
    public TextView titleText;
    public TextView helpButton;
    /**
     * Code from IssueListFragment.toIssueCode: 1 to 4 for the cashback issues named in remote
     * config, 0 for any other question.
     */
    public int selectedIssue;
    public View goldBatchHelpView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnStillNeedHelp) {

            // Only logged in users may submit the help form
            if (!SessionManager.getInstance().isLoggedIn()) {
                new MessageDialog(getActivity(), true, "You need to Login to submit the form", "OK").show();
                return;
            }

            // a cashback issue was selected
            if (selectedIssue > 0) {
                if (SessionManager.getInstance().isLoggedIn()) {
                    // Codes 1 to 4 are passed on to the cashback help form.
                    Intent intent = CashbackHelpActivity.newIntent(selectedIssue);
                    startActivity(intent, null);
                } else
                    new MessageDialog(getActivity(), true, "You need to Login to submit the form", "OK").show();
            } else {
                // Code 0 opens the contact form, which receives the category name and the question
                // instead.
                Intent intent = ContactUsActivity.createIntent(categoryName, question);
                startActivity(intent, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The keys match those set in IssueListItemClickListener. Without arguments the fields
            // stay null or 0, and onCreateView needs question to be non-null.
            categoryName = getArguments().getString("CATEGORY_NAME");
            question = getArguments().getParcelable("QUESTION");
            selectedIssue = getArguments().getInt("SELECTED_ISSUE");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue_detail, container, false);

        detailText = (TextView) view.findViewById(R.id.tvIssueDetail);
        titleText = (TextView) view.findViewById(R.id.tvIssueTitle);
        helpButton = (TextView) view.findViewById(R.id.btnStillNeedHelp);
        helpButton.setOnClickListener(this);

        // Only visible to logged in gold batch users
        goldBatchHelpView = view.findViewById(R.id.goldBatchHelp);
        // Any other user_class, or a logged-out session, hides the block.
        if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().userDetails.user_class == 1)
            goldBatchHelpView.setVisibility(View.VISIBLE);
        else
            goldBatchHelpView.setVisibility(View.GONE);

        titleText.setText(question.getIssue().trim());

        // The HTML answer is preferred; the plain solution is used only when the HTML is null or
        // empty.
        String text = TextUtils.isEmpty(question.getSolutionHtml()) ? question.getSolution() : question.getSolutionHtml();

        Spanned spannedString = Html.fromHtml(text.trim());
        SpannableStringBuilder spannableString = new SpannableStringBuilder(spannedString);
        // Html.fromHtml turns anchors into URLSpan. Each one is swapped for a UrlClickSpan over
        // the same range with the same flags, so link taps are handled by UrlClickSpan instead of
        // the default URL opening.
        URLSpan[] spans = spannableString.getSpans(0, spannedString.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            int flags = spannableString.getSpanFlags(span);
            UrlClickSpan clickSpan = new UrlClickSpan(IssueDetailFragment.this, span);
            spannableString.setSpan(clickSpan, start, end, flags);
            // The original span is removed after the new one is set, so only UrlClickSpan reacts
            // to the tap.
            spannableString.removeSpan(span);
        }

        detailText.setText(spannableString);
        // Needed for the spans to receive clicks.
        detailText.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
