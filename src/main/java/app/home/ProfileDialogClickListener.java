/*
 * Click handler that shows ScratchTermsDialog, tagged ProfileActivity, through the support
 * fragment manager of the fragment's context.
 */
package app.home;

import android.view.View;

import app.scratchcard.details.ScratchTermsDialog;

public class ProfileDialogClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public ProfileDialogClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The context must be a FragmentActivity, or the cast throws ClassCastException; a null
        // context throws NullPointerException.
        androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) fragment.getContext()).getSupportFragmentManager();
        ScratchTermsDialog.newInstance("ProfileActivity").show(manager, ScratchTermsDialog.class.getSimpleName());
    }
}
