package app.claim.outclick;

import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import a.b.j.a.c_2;
import a.b.j.b.b_2;

import in.welrotro.androidapp.R;

/**
 * Clickable "Contact Us" text on the help screen that opens HelpContactUsFragment.
 */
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
            c_2 ft = (c_2) helpFragment.getActivity().c().a();
            ft.a(R.id.content, fragment, null);
            ft.a((String) null);
            ft.a();
        }
    }

    /**
     * super is not called, so the default link styling is skipped and only this colour applies.
     * The fragment must be attached, because getActivity is used.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(b_2.a(helpFragment.getActivity(), R.color.reddish_87));
    }
}
