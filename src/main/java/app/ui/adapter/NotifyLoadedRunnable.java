/*
 * Posted by BaseRecyclerAdapter.addItems even for a null list, so the empty view is always
 * refreshed.
 */
package app.ui.adapter;

public class NotifyLoadedRunnable implements Runnable {
    public final BaseRecyclerAdapter adapter;

    public NotifyLoadedRunnable(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
