/*
 * Applies a pick from TransferAccountFragment's circle dialog. It stores the chosen circle, shows
 * its name in the recharge circle text and records the circle's code.
 */
package app.profile;

import app.dialogs.SimpleListDialog;

public class TransferCircleSelectListener implements SimpleListDialog.OnItemSelectedListener {
    public final TransferAccountFragment fragment;
    public final TransferAccountFragment.TransferCircleAdapter adapter;

    public TransferCircleSelectListener(TransferAccountFragment fragment, TransferAccountFragment.TransferCircleAdapter adapter){

        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes the adapter the dialog showed, so this must be the same adapter
        // instance that was passed to the dialog.
        TransferAccountFragment.setRechargeCircle(this.fragment, this.adapter.items.get(position));
        TransferAccountFragment.getRechargeCircleText(this.fragment).setText(TransferAccountFragment.getRechargeCircle(this.fragment).recharge_circle_name);
        // Despite the setter's name, the value stored is the circle's code, not its position in
        // the list.
        TransferAccountFragment.setSelectedCircleIndex(this.fragment, TransferAccountFragment.getRechargeCircle(this.fragment).code);
    }
}
