/*
 * A CoordinatorLayout behavior that watches a RecyclerView sibling and attaches a
 * FooterScrollListener to it, giving the listener this behavior and the footer view.
 * layoutDependsOn serves only as a hook to capture the list, its layout manager and its adapter
 * into public fields the listener can read. It always returns false, so no layout dependency is
 * ever declared.
 */
package in.welrotro.androidapp.util;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import app.device.FooterScrollListener;

public class FooterLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public LinearLayoutManager layoutManager;
    public RecyclerView.Adapter<?> adapter;
    public RecyclerView recyclerView;
    private RecyclerView.OnScrollListener onScrollListener;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, final View child, View dependency) {

        if (dependency instanceof RecyclerView) {
            RecyclerView previous = recyclerView;
            recyclerView = (RecyclerView) dependency;
            int height = recyclerView.getHeight();

            // The cast requires a LinearLayoutManager or a subclass of it; any other manager
            // throws ClassCastException here.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            adapter = recyclerView.getAdapter();

            // The listener is created on the first call, and again only when a different
            // RecyclerView shows up. The old listener is first removed from the previous list, so
            // no list keeps a stale listener.
            if (onScrollListener == null || previous != recyclerView) {
                if (previous != null && onScrollListener != null) {
                    previous.removeOnScrollListener(onScrollListener);
                }
                onScrollListener = new FooterScrollListener(FooterLayoutBehavior.this, child);
                recyclerView.addOnScrollListener(onScrollListener);
            }

        }
        return false;
    }
}
