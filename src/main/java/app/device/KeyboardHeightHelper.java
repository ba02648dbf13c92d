/*
 * Keeps the activity's first content child above the soft keyboard. The constructor hooks a global
 * layout listener on that child, and every layout pass calls resizeForKeyboard. It compares the
 * visible window bottom with the root view's height and sets the child's height to the visible
 * part while more than a quarter is hidden. A new layout is requested only when the visible bottom
 * changes, so the resize's own layout pass does not start another.
 */
package app.device;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar (ViewUtils.setupWindow) the window no longer resizes for the
 * soft keyboard. This watches the visible area of the activity's content and shrinks the content
 * by the keyboard's height while it is open, so inputs in a web page stay above it.
 */
public class KeyboardHeightHelper {

    public final View content;
    public final FrameLayout.LayoutParams layoutParams;
    /**
     * Visible bottom seen at the last resize. It starts at 0, so the first layout pass always
     * resizes.
     */
    public int usableHeightPrevious;

    public KeyboardHeightHelper(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeForKeyboard();
            }
        });
    }

    public final void resizeForKeyboard() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight != usableHeightPrevious) {
            int fullHeight = content.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeight;
            // More than a quarter of the screen hidden means the keyboard is open.
            if (keyboardHeight > fullHeight / 4) {
                // This equals usableHeight. For example, root 2000 px and visible bottom 1200 give
                // a keyboard of 800 > 500, so the height becomes 1200.
                layoutParams.height = fullHeight - keyboardHeight;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
