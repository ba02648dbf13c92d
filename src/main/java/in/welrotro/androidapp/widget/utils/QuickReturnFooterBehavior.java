/*
 * Slides a footer out of view once the content has scrolled down by more than the footer's own
 * height, and slides it back as soon as the content scrolls up. CoordinatorLayout first calls
 * onStartNestedScroll, which accepts only vertical scrolls. It then calls onNestedPreScroll for
 * each step, which sums dy since the last change of direction and starts the hide or the show
 * animation. The isHiding and isShowing flags stop a second animation of the same kind from
 * starting. This class only ever sets them true; the static accessors let other code read or clear
 * them.
 */
package in.welrotro.androidapp.widget.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.ui.animlisteners.QuickReturnHideAnimatorListener;
import app.ui.animlisteners.QuickReturnShowAnimatorListener;

/**
 * Coordinator behavior for a footer that slides out of view while the content is scrolled down
 * and slides back when it is scrolled up ("quick return").
 */
public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * One interpolator, shared by every instance, drives both the hide and the show animations.
     */
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Positive while scrolling down, negative while scrolling up, and reset to zero on each
     * reversal. For example, with a 120 px footer, dy steps of 50, 50 and 30 give 130, which
     * exceeds 120 and hides the footer.
     */
    private int dySinceDirectionChange;
    private boolean isShowing;
    private boolean isHiding;

    public QuickReturnFooterBehavior() {
        super();
    }

    /**
     * CoordinatorLayout uses this constructor when the behavior is named in a layout attribute.
     */
    public QuickReturnFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int axes, int type) {
        // Returning false for a scroll without the vertical axis means no onNestedPreScroll calls
        // follow for that scroll.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The distance restarts whenever the scroll direction changes.
        if ((dy > 0 && dySinceDirectionChange < 0) || (dy < 0 && dySinceDirectionChange > 0)) {
            // Cancels a hide or show still running, so the footer stops moving the old way before
            // the count restarts.
            child.animate().cancel();
            dySinceDirectionChange = 0;
        }
        dySinceDirectionChange += dy;

        // A hide needs the footer VISIBLE and no hide already flagged. A show needs any net upward
        // movement (a sum below zero) while the footer is GONE and no show is flagged. A dy of
        // zero leaves everything as it was.
        if (dySinceDirectionChange > child.getHeight() && child.getVisibility() == View.VISIBLE && !isHiding) {
            hideFooter(child);
        } else if (dySinceDirectionChange < 0 && child.getVisibility() == View.GONE && !isShowing) {
            showFooter(child);
        }
    }

    private void hideFooter(final View view) {
        isHiding = true;
        // Moves the view down by its own height over 200 ms; the listener receives this behavior
        // and the view.
        ViewPropertyAnimator animator = view.animate()
                .translationY(view.getHeight())
                .setInterpolator(INTERPOLATOR)
                .setDuration(200);
        animator.setListener(new QuickReturnHideAnimatorListener(this, view));
        animator.start();
    }

    private void showFooter(final View view) {
        isShowing = true;
        // Returns the footer to its resting translation of zero over the same 200 ms.
        ViewPropertyAnimator animator = view.animate()
                .translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(200);
        animator.setListener(new QuickReturnShowAnimatorListener(this, view));
        animator.start();
    }

    public static void setShowAnimating(QuickReturnFooterBehavior behavior, boolean showing) {
        behavior.isShowing = showing;
    }

    public static boolean isShowAnimating(QuickReturnFooterBehavior behavior) {
        return behavior.isShowing;
    }

    public static void setHideAnimating(QuickReturnFooterBehavior behavior, boolean hiding) {
        behavior.isHiding = hiding;
    }

    public static boolean isHideAnimating(QuickReturnFooterBehavior behavior) {
        return behavior.isHiding;
    }

    public static void showFooter(QuickReturnFooterBehavior behavior, View view) {
        behavior.showFooter(view);
    }

    public static void hideFooter(QuickReturnFooterBehavior behavior, View view) {
        behavior.hideFooter(view);
    }
}
