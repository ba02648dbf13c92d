/*
 * Handles a pick in the account-type list dialog. It stores the adapter item at the chosen
 * position as the fragment's account type and shows its name. It then clears any provider and
 * circle chosen for the previous type and has the fragment rebuild its form.
 */
package app.profile;

import android.view.View;

import app.dialogs.SimpleListDialog;

public class AccountTypeSelectListener implements SimpleListDialog.OnItemSelectedListener
{

    public final AddRechargeAccountFragment owner;

    public AccountTypeSelectListener(AddRechargeAccountFragment producer)
    {
        owner = producer;
    }

    @Override
    public void onItemSelected(int pos)
    {
        AddRechargeAccountFragment.getProceedButton(owner).setVisibility(View.VISIBLE);

        AddRechargeAccountFragment.setAccountType(owner, AddRechargeAccountFragment.getAccountTypeAdapter(owner).items.get(pos));
        AddRechargeAccountFragment.getAccountTypeInput(owner).setText(AddRechargeAccountFragment.getAccountType(owner).name);

        //reset the provider and circle inputs
        AddRechargeAccountFragment.setProvider(owner, null);

        AddRechargeAccountFragment.getProviderInput(owner).setText("");
        AddRechargeAccountFragment.setCircle(owner, null);
        AddRechargeAccountFragment.getCircleInput(owner).setText("");
        // -1 means no circle is chosen, matching the null circle set just above.
        AddRechargeAccountFragment.setCircleId(owner, -1);

        // Runs last so the form is rebuilt for the new type after the provider and circle have
        // been cleared.
        AddRechargeAccountFragment.updateFormForAccountType(owner);

    }
}
