/*
 * Opens the question list for a tapped help category by handing its name and questions to a new
 * IssueListFragment.
 */
package app.claim.outclick;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqCategory;
import in.welrotro.androidapp.retrofit.responsemodels.HelpFaqQuestion;

import java.util.ArrayList;

public class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final HelpFragment helpFragment;

    public CategoryClickListener(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HelpFaqCategory category = HelpFragment.getAdapter(helpFragment).getItem(position);
        String name = category.name;
        ArrayList<HelpFaqQuestion> questions = category.questions;
        Fragment fragment = new IssueListFragment();
        Bundle bundle = new Bundle();
        // The keys "NAME" and "QUESTIONS" must match the ones IssueListFragment.onCreate reads.
        bundle.putString("NAME", name);
        bundle.putParcelableArrayList("QUESTIONS", questions);
        fragment.setArguments(bundle);
        if (!fragment.isAdded()) {
            FragmentTransaction ft = helpFragment.getActivity().getSupportFragmentManager().beginTransaction();
            // The fragment is added on top of the help list in R.id.content rather than replacing
            // it. The named back stack entry lets Back return to the categories.
            ft.add(R.id.content, fragment, null);
            ft.addToBackStack("OtherIssues");
            ft.commit();
        }
    }
}
