/*
 * Applies a pick from the service provider dialog: it stores the provider at that position on
 * AddRechargeAccountFragment and shows its name in the provider field. Proceed later reads the
 * provider's name and id from the fragment.
 */
package app.profile;

import app.dialogs.SimpleListDialog;

public class ProviderSelectListener implements SimpleListDialog.OnItemSelectedListener {
    public final AddRechargeAccountFragment fragment;
    public final AddRechargeAccountFragment.ProviderAdapter providerAdapter;

    public ProviderSelectListener(AddRechargeAccountFragment fragment, AddRechargeAccountFragment.ProviderAdapter providerAdapter){

        this.fragment = fragment;
        this.providerAdapter = providerAdapter;
    }

    @Override
    public void onItemSelected(int position) {
        // The adapter must be the one given to the dialog, because position indexes its items.
        AddRechargeAccountFragment.setProvider(this.fragment, this.providerAdapter.items.get(position));
        AddRechargeAccountFragment.getProviderInput(this.fragment).setText(AddRechargeAccountFragment.getProvider(this.fragment).recharge_provider_name);
    }
}
