/*
 * A RecyclerView that reports every touch on itself as unconsumed, so dragging on it does not
 * scroll it.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NotScrollableRecyclerview extends RecyclerView {
    public NotScrollableRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
