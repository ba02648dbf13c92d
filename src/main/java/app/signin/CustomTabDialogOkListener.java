/*
 * Click handler that passes its stored activity to the static CustomTabDialogActivity.copyCode on
 * each click; it does not finish the activity itself.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.CustomTabDialogActivity;

public class CustomTabDialogOkListener implements View.OnClickListener
{
    public final CustomTabDialogActivity activity;

    public CustomTabDialogOkListener(CustomTabDialogActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(View v)
    {
        CustomTabDialogActivity.copyCode(activity);
    }
}
