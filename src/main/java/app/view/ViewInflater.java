/*
 * Three unrelated static helpers that keep no state and work only from their arguments.
 */
package app.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Small view helpers shared by fragments, adapters and callbacks: toasts, row inflation and
 * message text.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Shows the toast while the fragment is attached; a detached fragment shows nothing. */
    public static void showToast(Fragment fragment, String text, int duration) {
        if (fragment != null && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), text, duration).show();
        }
    }

    /** Inflates layoutRes with parent's context into root. */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot go to LayoutInflater.inflate unchanged. Passing the parent with
        // false gives the row the parent's layout params without attaching it.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /** The three parts joined, e.g. ("The offer is valid on ", "Mon, Tue", " only."). */
    public static String formatString(String prefix, String value, String suffix) {
        // StringBuilder appends a null value or suffix as the text "null". A null prefix throws
        // from the StringBuilder constructor.
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }
}
