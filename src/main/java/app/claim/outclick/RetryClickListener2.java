/*
 * Retry button handler on the FAQ empty view. It starts a fresh fetch through refreshContent,
 * which resets status to 0.
 */
package app.claim.outclick;

import android.view.View;

public class RetryClickListener2 implements View.OnClickListener {
    public final HelpFaqFragment fragment;

    public RetryClickListener2(HelpFaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshContent();
    }
}
