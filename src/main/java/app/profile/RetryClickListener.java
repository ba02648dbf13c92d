/*
 * Retry-button handler that AccountTypesCallback installs after a failure; a click makes the
 * callback's owning fragment reload its account types.
 */
package app.profile;

import android.view.View;

public class RetryClickListener implements View.OnClickListener
{
    public final AccountTypesCallback callback;
    public RetryClickListener(AccountTypesCallback restCallback)
    {
        callback = restCallback;
    }

    @Override
    public void onClick(View v)
    {
        AddRechargeAccountFragment fragment = callback.owner;

        AddRechargeAccountFragment.reloadAccountTypes(fragment);
    }
}
