/*
 * Retries the FAQ load: a click calls refreshContent on the held HelpFragment, which resets the
 * status and enqueues a new request.
 */
package app.claim.outclick;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final HelpFragment helpFragment;

    public RetryClickListener(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public void onClick(View v) {
        this.helpFragment.refreshContent();
    }
}
