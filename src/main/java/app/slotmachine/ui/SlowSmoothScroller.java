/*
 * Smooth scroller that moves the reels more slowly than the library default.
 */
package app.slotmachine.ui;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class SlowSmoothScroller extends LinearSmoothScroller {

  public SlowSmoothScroller(SmoothLayoutManager smoothLayoutManager, Context context) {
    super(context);
  }

  @Override
  public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    // Works out to 175 ms per inch. At 420 dpi that is about 0.417 ms per pixel, so 1000 px take
    // about 417 ms.
    return 175f / displayMetrics.densityDpi;
  }
}
