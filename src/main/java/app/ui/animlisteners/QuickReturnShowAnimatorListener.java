package app.ui.animlisteners;

import android.animation.Animator;
import android.view.View;

import in.welrotro.androidapp.widget.utils.QuickReturnFooterBehavior;

/**
 * The listener class to handle the UI changes we need to perform when the animation performed
 * by {@link QuickReturnFooterBehavior} to show a {@link View} ends.
 */
public class QuickReturnShowAnimatorListener implements Animator.AnimatorListener {
    /**
     * The behavior for the animation
     */
    private final QuickReturnFooterBehavior behavior;

    /**
     * The view we're showing
     */
    private final View view;

    /**
     * Constructor to initialize this class with the parent behavior and the view being animated
     *
     * @param behavior The parent behavior for this animation.
     * @param animView The view being animated.
     */
    public QuickReturnShowAnimatorListener(final QuickReturnFooterBehavior behavior, final View animView) {
        this.behavior = behavior;
        this.view = animView;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        // The flag is cleared first. The footer is shown directly only when no hide animation has
        // started in the meantime.
        QuickReturnFooterBehavior.setShowAnimating(behavior, false);
        if (!QuickReturnFooterBehavior.isHideAnimating(behavior)) {
            QuickReturnFooterBehavior.showFooter(behavior, view);
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Visibility was already set at start, so only the flag needs clearing here.
        QuickReturnFooterBehavior.setShowAnimating(behavior, false);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {

    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // Made visible when the animation starts because a finished hide leaves the view GONE, and
        // it must be seen while it animates in.
        view.setVisibility(View.VISIBLE);
    }
}
