/*
 * Posted by BaseRecyclerAdapter.clearItems; runs a full notifyDataSetChanged, which also refreshes
 * the empty view.
 */
package app.ui.adapter;

public class NotifyChangedRunnable implements Runnable {

    public final BaseRecyclerAdapter adapter;

    public NotifyChangedRunnable(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
