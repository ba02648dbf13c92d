/*
 * Click handler that closes its owning custom-tab dialog activity by finishing it on each click,
 * with no other effect.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.CustomTabDialogActivity;

public class CustomTabDialogCloseListener implements View.OnClickListener
{
    public final CustomTabDialogActivity activity;

    public CustomTabDialogCloseListener(CustomTabDialogActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
