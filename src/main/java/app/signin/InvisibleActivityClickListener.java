/*
 * Click handler that dismisses the activity's feedback dialog when one exists and then finishes
 * the activity; with no dialog it goes straight to finishing.
 */
package app.signin;

import android.view.View;

import in.welrotro.androidapp.activities.InvisibleActivity;

public class InvisibleActivityClickListener implements View.OnClickListener
{
    public final InvisibleActivity activity;

    public InvisibleActivityClickListener(InvisibleActivity owner)
    {
        activity = owner;
    }

    @Override
    public void onClick(View v)
    {
        if(InvisibleActivity.getFeedbackDialog(activity) != null)
            InvisibleActivity.getFeedbackDialog(activity).dismiss();

        activity.finish();
    }
}
