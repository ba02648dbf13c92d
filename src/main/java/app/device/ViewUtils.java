/*
 * Static helpers for an activity's window and soft keyboard: status bar height, hiding or toggling
 * the keyboard, closing it on touches outside text fields, and a translucent status bar. Listeners
 * added through addGlobalLayoutListener are kept in a weak map keyed by view.
 * removeGlobalLayoutListener can then detach every one still attached in a window, and views no
 * longer referenced drop out of the map by themselves.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Window, keyboard and layout-pass helpers for activities, fragments and dialogs.
 */
public final class ViewUtils {

    /** Layout listeners added through addGlobalLayoutListener, by the view they watch. */
    private static final WeakHashMap<View, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new WeakHashMap<>();

    private ViewUtils() {
    }

    /** Height of the system status bar in pixels, 0 when the platform does not define it. */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name at run time. getIdentifier returns 0 when no such
        // resource exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies its window token. That is why hideKeyboard(Activity) can fall
            // back to the decor view when nothing has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(focus);
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
            // so calling this while it is open closes it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Touching anything in view's tree other than a text field closes the keyboard.
     */
    public static void prepareView(View view, final Activity activity) {
        if (view == null) {
            return;
        }
        // Text fields keep their own touch handling, so tapping one can still bring the keyboard
        // up. Every other view gets a listener that hides it.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(activity);
                    // The event is not consumed, so clicks and scrolling on the view still work.
                    return false;
                }
            });
        }
        // Recurses into every child, so one call on a root covers the tree as it stands now. Views
        // added later get no listener.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                prepareView(group.getChildAt(i), activity);
            }
        }
    }

    /** Translucent status bar: the content is laid out under it (see getStatusBarHeight). */
    public static void setupWindow(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Calls callback on each layout pass of view, or on the first pass only when once is true.
     */
    public static void addGlobalLayoutListener(final View view, final boolean once, final GlobalLayoutCallback callback) {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A one-shot listener detaches itself and leaves the map before the callback runs.
                if (once) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutListeners.remove(view);
                }
                // The listener itself is passed on, so a repeating caller can remove it from the
                // view's ViewTreeObserver when done.
                callback.onLayoutReady(this);
            }
        };
        // The map holds one listener per view. A second registration on the same view replaces the
        // entry, and removeGlobalLayoutListener then reaches only the newest one.
        layoutListeners.put(view, listener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /** Removes the layout listeners still attached to views in root's window. */
    public static void removeGlobalLayoutListener(View root) {
        if (root == null) {
            return;
        }
        // Views in the same window share one root view, which is how entries for root's window are
        // matched.
        View rootView = root.getRootView();
        for (Iterator<Map.Entry<View, ViewTreeObserver.OnGlobalLayoutListener>> i = layoutListeners.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<View, ViewTreeObserver.OnGlobalLayoutListener> entry = i.next();
            View view = entry.getKey();
            if (view != null && (view == root || view.getRootView() == rootView)) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(entry.getValue());
                // Removing through the iterator keeps the map walk free of
                // ConcurrentModificationException.
                i.remove();
            }
        }
    }

    /** Receives the layout passes requested with addGlobalLayoutListener. */
    public interface GlobalLayoutCallback {
        void onLayoutReady(ViewTreeObserver.OnGlobalLayoutListener listener);
    }
}
