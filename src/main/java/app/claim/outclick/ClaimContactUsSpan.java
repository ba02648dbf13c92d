/*
 * Clickable "Contact Us" text for MissingClaimFragment. A tap stacks a HelpContactUsFragment over
 * the content area, and drawing tints the text.
 */
package app.claim.outclick;

import androidx.fragment.app.Fragment;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import in.welrotro.androidapp.R;

public class ClaimContactUsSpan extends ClickableSpan {
    public final MissingClaimFragment claimFragment;

    public ClaimContactUsSpan(MissingClaimFragment claimFragment) {
        super();
        this.claimFragment = claimFragment;
    }

    @Override
    public void onClick(View widget) {
        Fragment fragment = new HelpContactUsFragment();
        if (!fragment.isAdded()) {
            FragmentTransaction ft = claimFragment.getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, fragment, null);
            // A null back stack name still records the transaction, so Back removes the contact
            // screen.
            ft.addToBackStack((String) null);
            ft.commit();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and super is not called, so the default link underline is not
        // applied.
        ds.setColor(ContextCompat.getColor(claimFragment.getActivity(), R.color.reddish_87));
    }
}
