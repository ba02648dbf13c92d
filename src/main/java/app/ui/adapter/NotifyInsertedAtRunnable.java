/*
 * Posted by BaseRecyclerAdapter.addItemAt; runs a full notifyDataSetChanged rather than a
 * positional insert notification.
 */
package app.ui.adapter;

public class NotifyInsertedAtRunnable implements Runnable {
    public final BaseRecyclerAdapter adapter;

    public NotifyInsertedAtRunnable(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
