/*
 * A RecyclerView that accepts only a LinearLayoutManager. On each scroll callback it asks a weakly
 * held FeedbackListener to start refreshing once the first item is fully visible and the listener
 * reports that it can refresh.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

public class ScrollFeedbackRecyclerView extends RecyclerView {

    public interface FeedbackListener {
        void setRefreshing(boolean refreshing);
        boolean canRefresh();
    }

    /**
     * Held weakly, so this view does not keep the listener reachable; once it is collected, get()
     * returns null and scrolling triggers nothing.
     */
    public WeakReference<FeedbackListener> listenerRef;

    public ScrollFeedbackRecyclerView(Context context) {
        super(context);
    }

    public ScrollFeedbackRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Over-scroll is turned off only in this constructor, which is the one used when inflating
        // from XML.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setFeedbackListener(FeedbackListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The cast holds because setLayoutManager rejects other types. If no item is fully
        // visible, the result is RecyclerView.NO_POSITION (-1), so only position 0 being fully
        // visible can trigger a refresh.
        int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstItem == 0) {
            if (listenerRef != null && listenerRef.get() != null && listenerRef.get().canRefresh())
                listenerRef.get().setRefreshing(true);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Enforces the type that onScrolled casts to, so a grid or custom manager fails here
        // instead of at the first scroll.
        if (!(layout instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException(layout.toString() + " must be of type LinearLayoutManager");
        }
        super.setLayoutManager(layout);
    }
}
