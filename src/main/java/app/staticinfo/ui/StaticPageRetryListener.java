/*
 * Restarts loading for the fragment held by the failed callback when the retry button is tapped.
 */
package app.staticinfo.ui;

import android.view.View;

public class StaticPageRetryListener implements View.OnClickListener {

    public final StaticPageCallback callback;

    public StaticPageRetryListener(StaticPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        CurrencyInfoFragment2.triggerLoad(callback.helpFragment);
    }
}
