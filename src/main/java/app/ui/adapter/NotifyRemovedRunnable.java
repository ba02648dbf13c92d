/*
 * Posted by BaseRecyclerAdapter.removeItem; runs a full notifyDataSetChanged, which also refreshes
 * the empty view.
 */
package app.ui.adapter;

public class NotifyRemovedRunnable implements Runnable {

    public final BaseRecyclerAdapter adapter;

    public NotifyRemovedRunnable(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
