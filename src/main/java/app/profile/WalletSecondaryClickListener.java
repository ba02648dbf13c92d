/*
 * Click listener that also calls ProfileOverviewFragment's refreshContent, so a tap has the same
 * effect as WalletPrimaryClickListener.
 */
package app.profile;

import android.view.View;

public class WalletSecondaryClickListener implements View.OnClickListener {

    private final ProfileOverviewFragment fragment;

    public WalletSecondaryClickListener(ProfileOverviewFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.refreshContent();
    }
}
