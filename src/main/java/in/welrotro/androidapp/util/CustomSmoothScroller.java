/*
 * Slows RecyclerView smooth scrolling by overriding the per-pixel speed that LinearSmoothScroller
 * uses to time each scroll.
 */
package in.welrotro.androidapp.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller for CustomLinearLayoutManager: scrolls at the app's slow pace, 175 ms per inch
 * of travel (the LinearSmoothScroller default is 25).
 */
public class CustomSmoothScroller extends LinearSmoothScroller {

    public CustomSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel: at 420 dpi that is about 0.42 ms, so 1000 px take
        // roughly 417 ms.
        return 175f / displayMetrics.densityDpi;
    }
}
