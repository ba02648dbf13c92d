/*
 * Shows offers in a vertical list with an empty-state view, using an adapter supplied from
 * outside. The adapter may arrive before or after the view exists: setOfferAdapter attaches it at
 * once when the list is built, otherwise onCreateView attaches it, and both paths link the empty
 * view first.
 */
package app.category.offers;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.adapter.DividerItemDecoration;
import app.ui.adapter.OfferListAdapter;
import app.ui.base.BaseFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.ScrollFeedbackRecyclerView;

public class OfferListFragment extends BaseFragment {

    public ScrollFeedbackRecyclerView recyclerView;
    public OfferListAdapter adapter;
    public EmptyView emptyView;
    /**
     * Read only in onCreateView, so it must be set before the view is built to take effect.
     */
    public boolean nestedScrolling = true;
    /**
     * Like nestedScrolling, applied only when the view is created and only if non-null.
     */
    public ScrollFeedbackRecyclerView.FeedbackListener scrollListener;

    public void setOfferAdapter(OfferListAdapter adapter) {
        this.adapter = adapter;
        // Without a list yet, only the reference is kept and onCreateView finishes the binding.
        if (recyclerView != null) {
            this.adapter.emptyView = emptyView;
            this.adapter.updateEmptyView();
            recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview_emptyview, container, false);
        recyclerView = (ScrollFeedbackRecyclerView) rootView.findViewById(R.id.scroll);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Rows are separated by the transparent divider drawable.
        recyclerView.addItemDecoration(new DividerItemDecoration(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.divider_transparent_8dp), 1));

        emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);

        if (adapter != null) {
            adapter.emptyView = emptyView;
            adapter.updateEmptyView();
            recyclerView.setAdapter(adapter);
        }
        if (scrollListener != null) {
            recyclerView.setFeedbackListener(scrollListener);
        }

        androidx.core.view.ViewCompat.setNestedScrollingEnabled(recyclerView, nestedScrolling);
        return rootView;
    }

}
