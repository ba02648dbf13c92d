package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.SplashActivity;

/**
 * Dialog button handler that closes the splash activity, whichever button was pressed.
 */
public class FinishClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public FinishClickListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
