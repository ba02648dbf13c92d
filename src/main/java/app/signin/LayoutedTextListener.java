/*
 * Layout listener for LayoutedTextView that only stores a SplashActivity and declares no callback
 * methods of its own.
 */
package app.signin;

import in.welrotro.androidapp.activities.SplashActivity;
import in.welrotro.androidapp.util.LayoutedTextView;

public class LayoutedTextListener implements LayoutedTextView.OnLayoutListener
{
    public final SplashActivity activity;


    public LayoutedTextListener(SplashActivity activity)
    {
        this.activity = activity;
    }
}
