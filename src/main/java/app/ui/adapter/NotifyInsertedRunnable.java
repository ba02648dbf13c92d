/*
 * Posted by BaseRecyclerAdapter.addItem; runs a full notifyDataSetChanged, which also refreshes
 * the empty view.
 */
package app.ui.adapter;

public class NotifyInsertedRunnable implements Runnable {

    public final BaseRecyclerAdapter adapter;

    public NotifyInsertedRunnable(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
