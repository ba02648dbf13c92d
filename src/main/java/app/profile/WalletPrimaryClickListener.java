/*
 * Click listener that makes ProfileOverviewFragment reload its content through refreshContent; it
 * holds no state besides the fragment.
 */
package app.profile;

import android.view.View;

public class WalletPrimaryClickListener implements View.OnClickListener {

    private final ProfileOverviewFragment fragment;

    public WalletPrimaryClickListener(ProfileOverviewFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.refreshContent();
    }
}
