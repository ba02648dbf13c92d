/*
 * A vertical, non-reversed LinearLayoutManager that reports it cannot scroll vertically, so a
 * RecyclerView using it does not scroll its items up or down.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public class NonScrollingVerticalLinearLayoutManager extends LinearLayoutManager {

    public NonScrollingVerticalLinearLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() { return false; }
}
