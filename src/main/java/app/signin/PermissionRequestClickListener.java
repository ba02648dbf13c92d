package app.signin;

import android.content.DialogInterface;

import in.welrotro.androidapp.activities.SplashActivity;

/**
 * Keeps a request code and a permission list until the user taps the explanation dialog, then
 * passes them unchanged to the splash activity's permission request.
 */
public class PermissionRequestClickListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionRequestClickListener(SplashActivity activity, int requestCode, String[] permissions) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is ignored, so any button starts the request.
        SplashActivity.callRequestPermissions(activity, requestCode, permissions);
    }
}
