/*
 * Reveals the held view when the animation it listens to starts, so the view is visible for the
 * whole animation; the end and repeat callbacks do nothing.
 */
package app.device;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the view visible when its enter animation starts.
 */
public class FadeInAnimationListener implements Animation.AnimationListener {

    public final View view;

    public FadeInAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Setting VISIBLE at the start rather than the end lets the fade be seen; a view left
        // hidden would play its animation unseen.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
