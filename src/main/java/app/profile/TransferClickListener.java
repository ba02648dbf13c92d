/*
 * Calls TransferAccountFragment's openCircleDialog whenever the view this listener is set on is
 * clicked.
 */
package app.profile;

import android.view.View;

public class TransferClickListener implements View.OnClickListener {
    public final TransferAccountFragment fragment;

    public TransferClickListener(TransferAccountFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TransferAccountFragment.openCircleDialog(this.fragment);
    }
}
