/*
 * Dialog click handler that takes no action; the activity passed to its constructor is not kept.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.OfferDetailsActivity;

public class OfferDetailsNoOpClickListener implements DialogInterface.OnClickListener
{
    public OfferDetailsNoOpClickListener(OfferDetailsActivity owner)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
