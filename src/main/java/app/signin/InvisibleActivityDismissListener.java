/*
 * Dialog dismiss listener that finishes the stored activity, so closing the dialog in any way also
 * closes the activity.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.InvisibleActivity;

public class InvisibleActivityDismissListener implements DialogInterface.OnDismissListener
{
    public final InvisibleActivity activity;

    public InvisibleActivityDismissListener(InvisibleActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
