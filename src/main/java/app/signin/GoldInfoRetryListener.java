/*
 * Retry click handler that reaches the gold info activity through the response callback it holds
 * and asks it to reload its content.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.GoldInfoActivity;

public class GoldInfoRetryListener implements View.OnClickListener
{
    public final GoldInfoResponseCallback owner;

    public GoldInfoRetryListener(GoldInfoResponseCallback ownerIn)
    {
        owner = ownerIn;
    }

    @Override
    public void onClick(View v)
    {
        GoldInfoActivity.reloadContent(owner.activity);
    }
}
