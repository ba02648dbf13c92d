/*
 * Hides the held view only after the animation it listens to has ended, so the exit animation
 * plays in full first; the start and repeat callbacks do nothing.
 */
package app.device;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the view from the layout once its exit animation has ended.
 */
public class FadeOutAnimationListener implements Animation.AnimationListener {

    public final View view;

    public FadeOutAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
