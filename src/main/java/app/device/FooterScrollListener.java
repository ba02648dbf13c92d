/*
 * Watches the list through the FooterLayoutBehavior's layoutManager and adapter and moves a footer
 * view by translationY: 0 shows it in place, and its own height shifts it down by its full height.
 * The listener does nothing until both the layoutManager and the adapter are set on the behavior.
 */
package app.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.welrotro.androidapp.util.FooterLayoutBehavior;

/**
 * Shows the footer view once the list managed by the behavior is scrolled to its last item and
 * slides it out again while the list is scrolled back up.
 */
public class FooterScrollListener extends RecyclerView.OnScrollListener {

    public final FooterLayoutBehavior behavior;
    public final View footer;

    public FooterScrollListener(FooterLayoutBehavior behavior, View footer) {
        this.behavior = behavior;
        this.footer = footer;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (behavior.layoutManager == null || behavior.adapter == null) {
            return;
        }
        // True when the final item is visible: with 20 items, last visible position 19 gives true.
        // With 0 items the bound is -1, which any returned position meets.
        boolean atEnd = behavior.layoutManager.findLastVisibleItemPosition() >= behavior.adapter.getItemCount() - 1;
        float target = atEnd ? 0f : footer.getHeight();
        if (footer.getTranslationY() != target) {
            // Animates over 200 ms; no new animation starts when the footer already sits at the
            // target.
            footer.animate().translationY(target).setDuration(200).start();
        }
    }
}
