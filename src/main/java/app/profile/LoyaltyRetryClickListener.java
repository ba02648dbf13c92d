/*
 * Retry button listener that makes the loyalty scheme fragment request the scheme again through
 * its reload method.
 */
package app.profile;

import android.view.View;

public class LoyaltyRetryClickListener implements View.OnClickListener {

    private final LoyaltySchemeFragment fragment;

    public LoyaltyRetryClickListener(LoyaltySchemeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.reload();
    }
}
