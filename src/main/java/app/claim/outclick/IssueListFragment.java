/*
 * Lists the questions of one help category and maps a tapped question to an internal issue code.
 * The name and questions come from arguments set by CategoryClickListener, and the adapter wraps
 * that list. IssueListItemClickListener handles taps and calls toIssueCode, which compares the
 * question id with ids held in Firebase Remote Config.
 */
package app.claim.outclick;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.RemoteConfig;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;

import java.util.ArrayList;
import java.util.List;

public class IssueListFragment extends BaseFragment {
    public ListView issueList;
    public ArrayList<HelpFaqQuestion> questions;
    public QuestionAdapter adapter;
    public String categoryName;

    /**
     * Static accessors used by IssueListItemClickListener.
     */
    public static QuestionAdapter getAdapter(IssueListFragment issueListFragment) {
        return issueListFragment.adapter;
    }

    public static String getCategoryName(IssueListFragment issueListFragment) {
        return issueListFragment.categoryName;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questions = getArguments().getParcelableArrayList("QUESTIONS");
            categoryName = getArguments().getString("NAME");
        }

        // The adapter wraps the argument list itself; without arguments questions is null.
        adapter = new QuestionAdapter(getContext(), R.layout.list_view, questions);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue_list, container, false);

        issueList = (ListView) view.findViewById(R.id.lvIssueList);
        issueList.setAdapter(adapter);

        issueList.setOnItemClickListener(new IssueListItemClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A category named "Payments" gives the title "Payments Help".
        setToolbarTitle(categoryName + " Help");
    }

    /**
     * Static form of toIssueCode for the click listener.
     */
    public static int toIssueCode(IssueListFragment issueListFragment, long id) {
        return issueListFragment.toIssueCode(id);
    }

    /**
     * Returns the issue code for the selected issue.
     *
     * @param id The id of the issue taken from the remote config.
     * @return The internal issue code used for submitting a cashback help or other helps.
     */
    public final int toIssueCode(long id) {
        // Each remote config key is compared with the question id of one cashback issue. The
        // checks run in order and the first match wins. Example: if id_issue_pending holds 17 and
        // the tapped question has id 17, the result is 4. An id matching no key gives 0.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig store = RemoteConfig.getInstance().config;
        int issueCode;
        if (id == store.getLong("id_issue_not_tracked")) {
            issueCode = 1;
        } else if (id == store.getLong("id_issue_pending")) {
            issueCode = 4;
        } else if (id == store.getLong("id_issue_amount_incorrect")) {
            issueCode = 2;
        } else if (id == store.getLong("id_issue_declined")) {
            issueCode = 3;
        } else {
            issueCode = 0;
        }

        return issueCode;
    }

    /**
     * Adapter for question rows; each row shows the question's issue text in R.id.list_item.
     */
    class QuestionAdapter extends ArrayAdapter<HelpFaqQuestion> {
        public int layoutResId;
        public List<HelpFaqQuestion> questions;

        public QuestionAdapter(Context context, int textViewResourceId, List<HelpFaqQuestion> objects) {
            super(context, textViewResourceId, objects);
            layoutResId = textViewResourceId;
            // Keeps its own reference to the same list given to ArrayAdapter, which getView reads
            // by position.
            questions = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A new row is inflated only when no recycled view is passed in.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(layoutResId, parent, false);
            }

            TextView title = (TextView) view.findViewById(R.id.list_item);
            HelpFaqQuestion question = questions.get(position);
            title.setText(question.getIssue());
            return view;
        }
    }
}
