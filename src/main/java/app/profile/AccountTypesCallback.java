/*
 * Handles the reply to the account-types request for the add-recharge-account fragment. When a
 * body arrives, it puts the empty view back to its default, stores the response, sorts the
 * recharge entries and adds them to the type adapter, preselects position 0, and then refreshes
 * the form. On failure it turns the empty view into a retry prompt, and RetryClickListener reloads
 * the types from there.
 */
package app.profile;

import app.device.AppHelper;

import in.welrotro.androidapp.retrofit.RestCallBack;
import in.welrotro.androidapp.retrofit.responsemodels.AccountTypesModel;
import in.welrotro.androidapp.retrofit.responsemodels.RechargeAccountModel;

import java.util.ArrayList;
import java.util.Collections;

public class AccountTypesCallback extends RestCallBack<AccountTypesModel>
{
    public final AddRechargeAccountFragment owner;

    public AccountTypesCallback(AddRechargeAccountFragment producer, retrofit2.Call<AccountTypesModel> call)
    {
        super(call, false);

        this.owner = producer;
    }

    @Override
    public void onResponseSuccess(retrofit2.Response<AccountTypesModel> response)
    {
        // A null body leaves the view, the adapter and the form untouched.
        if (response.body() != null)
        {
            AppHelper.showDefault(AddRechargeAccountFragment.getEmptyView(owner));

            AddRechargeAccountFragment.setAccountTypes(owner, response.body());

            ArrayList<RechargeAccountModel> rechargeAccounts = AddRechargeAccountFragment.getAccountTypes(owner).recharge;

            if (rechargeAccounts != null && rechargeAccounts.size() > 0)
            {

                // Sorts in place with RechargeAccountModel's own ordering, so the list held inside
                // the stored response is reordered too.
                Collections.sort(rechargeAccounts);

                for (RechargeAccountModel model : rechargeAccounts)
                {
                    AddRechargeAccountFragment.getAccountTypeAdapter(owner).addItem(model);
                }

                // Preselects whatever sits at adapter position 0, which is the lowest-sorted entry
                // when the adapter started out empty.
                AddRechargeAccountFragment.setAccountType(owner, (AddRechargeAccountFragment.getAccountTypeAdapter(owner).getItem(0)));
            }
            // Runs even when no recharge entries came back, so the form still reflects the current
            // account type, which may be null.
            AddRechargeAccountFragment.updateFormForAccountType(owner);

        }
    }

    @Override
    public boolean onResponseFailure(int errorCode, String errorMessage)
    {
        AppHelper.showRetry(AddRechargeAccountFragment.getEmptyView(owner), errorCode, "RETRY", new RetryClickListener(this));

        // Failure returns true here, while AddAccountCallback returns false; the flag is read by
        // RestCallBack.
        return true;
    }
}
