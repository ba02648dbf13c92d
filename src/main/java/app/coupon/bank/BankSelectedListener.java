/*
 * Copies the entry picked in a simple list dialog from the fragment's relationship adapter into
 * the relationship field, indexed by the selected position.
 */
package app.coupon.bank;

import app.dialogs.SimpleListDialog;

public class BankSelectedListener implements SimpleListDialog.OnItemSelectedListener {
    public final AccountFragment fragment;

    public BankSelectedListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        fragment.getRelationshipField().setText(fragment.getRelationshipAdapter().items.get(position));
    }
}
