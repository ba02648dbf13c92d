/*
 * Clickable "Contact Us" text embedded in HelpFragment's help line. A tap stacks a
 * HelpContactUsFragment in R.id.content with an unnamed back stack entry, so Back returns to the
 * help list.
 */
package app.claim.outclick;

import androidx.fragment.app.Fragment;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import in.welrotro.androidapp.R;

public class HelpContactUsSpan extends ClickableSpan {
    public final HelpFragment helpFragment;

    public HelpContactUsSpan(HelpFragment helpFragment) {
        super();
        this.helpFragment = helpFragment;
    }

    @Override
    public void onClick(View widget) {
        Fragment fragment = new HelpContactUsFragment();
        if (!fragment.isAdded()) {
            FragmentTransaction ft = helpFragment.getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.content, fragment, null);
            ft.addToBackStack((String) null);
            ft.commit();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set here. Without the super call, the default link underline and link
        // color are not applied.
        ds.setColor(ContextCompat.getColor(helpFragment.getActivity(), R.color.reddish_87));
    }
}
