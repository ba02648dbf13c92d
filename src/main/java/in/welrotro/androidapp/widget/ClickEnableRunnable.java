/*
 * A Runnable that holds a view reference and makes that view clickable again when run.
 */
package in.welrotro.androidapp.widget;

import android.view.View;

/**
 * Ends a tap debounce: posted after the view was made unclickable, it makes the view clickable
 * again.
 */
public class ClickEnableRunnable implements Runnable {

    public final View view;

    public ClickEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Only clickability is restored; the view's other state is left as it is.
        view.setClickable(true);
    }
}
