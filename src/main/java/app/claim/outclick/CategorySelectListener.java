/*
 * Handles a pick from the category list dialog. It shows the extra "other" input only when the
 * last entry is chosen, and it copies the chosen entry's text into the category field.
 */
package app.claim.outclick;

import android.view.View;

import app.dialogs.SimpleListDialog;

public class CategorySelectListener implements SimpleListDialog.OnItemSelectedListener {

    private final HelpContactUsFragment frag;

    public CategorySelectListener(HelpContactUsFragment frag) {
        this.frag = frag;
    }

    @Override
    public void onItemSelected(int which) {
        // With 5 categories the last index is 4, so only which == 4 counts as "other".
        boolean isOtherSelected = (which == frag.getCategoryAdapter().getCount() - 1);

        frag.getOtherView().setVisibility(isOtherSelected ? View.VISIBLE : View.GONE);
        frag.getCategoryTextView().setText(frag.getCategoryAdapter().items.get(which));
    }
}
