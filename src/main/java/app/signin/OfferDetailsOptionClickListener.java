/*
 * Dialog click handler that forwards its stored activity, position and options to the static
 * requestPermissionsFor; the clicked button index is ignored, so every button does the same.
 */
package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.OfferDetailsActivity;

public class OfferDetailsOptionClickListener implements DialogInterface.OnClickListener
{
    public final OfferDetailsActivity activity;
    public final int position;
    public final String[] options;

    public OfferDetailsOptionClickListener(OfferDetailsActivity owner, int position, String[] options)
    {
        activity = owner;
        this.position = position;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        OfferDetailsActivity.requestPermissionsFor(activity, position, options);
    }
}
