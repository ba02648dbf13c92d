/*
 * Every touch on the view this listener is set on, whether down, move or up, asks ViewUtils to
 * hide the keyboard for the given activity.
 */
package in.welrotro.androidapp.mvp.signinup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import app.device.ViewUtils;

/**
 * Hides the keyboard when the background of a sign-in or sign-up form is touched.
 */
public class MainLayoutTouchListener implements View.OnTouchListener {

    public final Activity activity;

    public MainLayoutTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewUtils.hideKeyboard(activity);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
