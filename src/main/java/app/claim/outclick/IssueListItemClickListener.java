/*
 * Opens the detail screen for a tapped question. It looks the question up in the list adapter and
 * turns its id into an issue code. It then passes the category name, question and code to a new
 * IssueDetailFragment stacked over the list.
 */
package app.claim.outclick;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;

public class IssueListItemClickListener implements AdapterView.OnItemClickListener {
    public final IssueListFragment issueListFragment;

    public IssueListItemClickListener(IssueListFragment issueListFragment) {
        this.issueListFragment = issueListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpFaqQuestion question = IssueListFragment.getAdapter(issueListFragment).getItem(position);
        // A null entry in the list opens nothing.
        if (question == null) {
            return;
        }

        int issueCode = IssueListFragment.toIssueCode(issueListFragment, question.getId());
        String categoryName = IssueListFragment.getCategoryName(issueListFragment);
        Fragment fragment = new IssueDetailFragment();
        Bundle bundle = new Bundle();
        // These keys must match those IssueDetailFragment.onCreate reads.
        bundle.putString("CATEGORY_NAME", categoryName);
        bundle.putParcelable("QUESTION", question);
        bundle.putInt("SELECTED_ISSUE", issueCode);
        fragment.setArguments(bundle);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = issueListFragment.getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, fragment, null);
            // The named entry lets Back return to the question list.
            ft.addToBackStack("LearnMore");
            ft.commit();
        }
    }
}
