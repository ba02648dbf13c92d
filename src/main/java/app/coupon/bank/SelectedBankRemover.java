/*
 * Handles a click on one bank tag: it removes the tag's view from the tag row and drops its text
 * from the fragment's selected list, keeping the two in step.
 */
package app.coupon.bank;

import android.view.View;

public class SelectedBankRemover implements View.OnClickListener {
    public final AccountFragment fragment;
    public final View view;
    public final String text;

    public SelectedBankRemover(AccountFragment fragment, View view, String text) {
        this.fragment = fragment;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        fragment.getBankTagsLayout().removeView(view);
        // List.remove(Object) drops only the first entry equal to the text.
        fragment.getSelectedCards().remove(text);
    }
}
