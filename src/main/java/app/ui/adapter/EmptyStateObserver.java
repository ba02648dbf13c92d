/*
 * Observes a BaseRecyclerAdapter and refreshes its empty view only on full data-set changes. Range
 * notifications are ignored, so changes reported through notifyItem calls leave the empty state as
 * it was.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    public final BaseRecyclerAdapter adapter;

    public EmptyStateObserver(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each posted notify runnable ends up here, since they all call notifyDataSetChanged.
     */
    @Override
    public void onChanged() {
        adapter.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
    }


}
