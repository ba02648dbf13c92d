/*
 * Forwards a tap on the recycler empty view's retry button to the adapter's onEmptyViewRetry hook.
 */
package app.ui.adapter;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final BaseRecyclerAdapter adapter;

    public RetryClickListener(final BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onEmptyViewRetry();
    }
}
