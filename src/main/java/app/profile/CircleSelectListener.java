/*
 * Applies a pick from the recharge circle dialog. It stores the circle on
 * AddRechargeAccountFragment, shows its name in the circle field and sets circleId to the circle's
 * code, which proceed then checks and sends.
 */
package app.profile;

import app.dialogs.SimpleListDialog;

public class CircleSelectListener implements SimpleListDialog.OnItemSelectedListener {
    public final AddRechargeAccountFragment fragment;
    public final AddRechargeAccountFragment.CircleAdapter circleAdapter;

    public CircleSelectListener(AddRechargeAccountFragment fragment, AddRechargeAccountFragment.CircleAdapter circleAdapter){
        this.fragment = fragment;
        this.circleAdapter = circleAdapter;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes the adapter that the dialog showed, so this must be the same adapter
        // instance that was passed to that SimpleListDialog.
        AddRechargeAccountFragment.setCircle(this.fragment,this.circleAdapter.items.get(position));
        AddRechargeAccountFragment.getCircleInput(this.fragment).setText(AddRechargeAccountFragment.getCircle(this.fragment).recharge_circle_name);
        // The circle is read back after being set, so this is the circle just picked.
        AddRechargeAccountFragment.setCircleId(this.fragment, AddRechargeAccountFragment.getCircle(this.fragment).code);
    }
}
