package app.ui.animlisteners;

import android.animation.Animator;
import android.view.View;

import in.welrotro.androidapp.widget.utils.QuickReturnFooterBehavior;

/**
 * The listener class to handle the UI changes we need to perform when the animation performed
 * by {@link QuickReturnFooterBehavior} to hide a {@link View} ends.
 */
public class QuickReturnHideAnimatorListener implements Animator.AnimatorListener {
    /**
     * The behavior for the animation
     */
    private final QuickReturnFooterBehavior behavior;

    /**
     * The view we're hiding
     */
    private final View view;

    /**
     * Constructor to initialize this class with the parent behavior and the view being animated
     *
     * @param behavior The parent behavior for this animation.
     * @param animView The view being animated.
     */
    public QuickReturnHideAnimatorListener(final QuickReturnFooterBehavior behavior, final View animView) {
        this.behavior = behavior;
        this.view = animView;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        // The flag is cleared first. The footer is hidden directly only when no show animation has
        // started in the meantime.
        QuickReturnFooterBehavior.setHideAnimating(behavior, false);
        if (!QuickReturnFooterBehavior.isShowAnimating(behavior)) {
            QuickReturnFooterBehavior.hideFooter(behavior, view);
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // GONE is set only when the animation ends normally; a cancel leaves visibility to
        // hideFooter.
        QuickReturnFooterBehavior.setHideAnimating(behavior, false);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {

    }

    @Override
    public void onAnimationStart(final Animator animator) {

    }
}
