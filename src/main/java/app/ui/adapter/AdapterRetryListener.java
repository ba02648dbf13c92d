/*
 * Click listener that forwards a tap on the empty view's retry button to the list adapter's
 * onRetry hook.
 */
package app.ui.adapter;

import android.view.View;

public class AdapterRetryListener implements View.OnClickListener {

    public final BaseListAdapter adapter;

    public AdapterRetryListener(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.onRetry();
    }
}
