/*
 * Posted by BaseRecyclerAdapter.addItems after adding; runs a full notifyDataSetChanged, which
 * also refreshes the empty view.
 */
package app.ui.adapter;

public class NotifyAddedRunnable implements Runnable {
    public final BaseRecyclerAdapter adapter;

    public NotifyAddedRunnable(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
