/*
 * Builds a scrolling two-column list in code from two parallel string lists passed as arguments.
 * Each key is paired with the value at the same index. Missing arguments or a missing key list
 * produce an empty list, not an error.
 */
package in.welrotro.androidapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Transaction details: one row per entry of the "keylist" argument, showing the key on the left
 * and the value at the same index of "valuelist" on the right.
 */
public class ActivityDetailsFragment extends Fragment {

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 16);
        rows.setPadding(padding, padding, padding, padding);
        // The row container is MATCH_PARENT wide inside the ScrollView, so each row's weighted
        // columns can split the full width.
        scrollView.addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Bundle arguments = getArguments();
        ArrayList<String> keyList = null;
        ArrayList<String> valueList = null;
        if (arguments != null) {
            // The unchecked casts assume the caller stored ArrayList<String> values under these
            // keys; any other type would fail here with a ClassCastException.
            keyList = (ArrayList<String>) arguments.getSerializable("keylist");
            valueList = (ArrayList<String>) arguments.getSerializable("valuelist");
        }
        if (keyList != null) {
            // The key list alone sets the row count, so extra values beyond it are never shown.
            for (int i = 0; i < keyList.size(); i++) {
                // A value list shorter than the key list leaves the missing values blank.
                String value = valueList != null && i < valueList.size() ? valueList.get(i) : "";
                rows.addView(createRow(context, keyList.get(i), value));
            }
        }
        return scrollView;
    }

    private static View createRow(Context context, String key, String value) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int vertical = dp(context, 8);
        row.setPadding(0, vertical, 0, vertical);

        TextView keyText = new TextView(context);
        keyText.setText(key);
        // Both columns use width 0 with weight 1, so key and value each take exactly half of the
        // row.
        row.addView(keyText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView valueText = new TextView(context);
        valueText.setText(value);
        valueText.setGravity(Gravity.END);
        row.addView(valueText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }

    private static int dp(Context context, int value) {
        // Converts density-independent pixels to pixels and truncates toward zero: 16 dp at
        // density 2.75 gives 44 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
