/*
 * Builds, in code, a scrolling list of switches, one per row of SupportedPackages sorted by store
 * name. Each switch is on unless its store id is in a string set kept in shared preferences.
 * Toggling a switch updates an in-memory copy of that set and writes a fresh copy back under
 * config.prefKey. isStoreDisabled reads the same set under the default key for other callers. When
 * the query fails or returns no rows, the list shows config.emptyMessage instead.
 */
package in.welrotro.androidapp.shoppingassistant.exceptions;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.database.CouponDbHelper;
import app.prefs.AppPrefs;

import com.crashlytics.android.Crashlytics;

import java.util.HashSet;
import java.util.Set;

/**
 * "Disable Notifications" (J33): one switch per shopping app from the SupportedPackages table;
 * switching a store off stops its automatic offer alerts. The stores switched off are kept as a
 * set of store ids under the config's preference key. Views are built in code.
 */
public class StoresManagerFragment extends Fragment {

    /** What the list stores and says when it is empty. */
    public static class StoreFragmentConfig {
        public final String prefKey;
        public final String emptyMessage;

        public StoreFragmentConfig(String prefKey, String emptyMessage) {
            this.prefKey = prefKey;
            this.emptyMessage = emptyMessage;
        }
    }

    public static final StoreFragmentConfig defaultConfig =
            new StoreFragmentConfig("contextualDisabledStores", "No shopping apps to show yet.");

    /**
     * Replace this before the view is created to use another key or empty text; isStoreDisabled
     * always reads defaultConfig's key.
     */
    public StoreFragmentConfig config = defaultConfig;

    /** True when automatic offer alerts are switched off for the store. */
    public static boolean isStoreDisabled(long storeId) {
        // A missing preference reads as null and means no store is disabled. Ids are stored as
        // decimal strings, so store 42 matches the entry "42".
        Set<String> disabled = AppPrefs.getInstance().prefs.getStringSet(defaultConfig.prefKey, null);
        return disabled != null && disabled.contains(String.valueOf(storeId));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp converted to pixels, e.g. 32 px at a density of 2. Half of it pads each
        // switch above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        list.setPadding(pad, pad, pad, pad);
        scrollView.addView(list);

        // The set returned by getStringSet must not be modified, so it is copied into a HashSet
        // the listeners can change.
        final Set<String> disabled = new HashSet<>(AppPrefs.getInstance().prefs.getStringSet(config.prefKey, new HashSet<String>()));
        Cursor cursor = null;
        try {
            cursor = CouponDbHelper.getInstance().getDatabase().rawQuery(
                    "SELECT StoreId, StoreName FROM SupportedPackages ORDER BY StoreName", null);
            while (cursor != null && cursor.moveToNext()) {
                // StoreId is read as a long and turned into the same string form that
                // isStoreDisabled compares against.
                final String storeId = String.valueOf(cursor.getLong(0));
                SwitchCompat storeSwitch = new SwitchCompat(context);
                storeSwitch.setText(cursor.getString(1));
                storeSwitch.setPadding(0, pad / 2, 0, pad / 2);
                // A switch that is on means alerts are enabled, so a store id found in the set
                // shows as off.
                storeSwitch.setChecked(!disabled.contains(storeId));
                storeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            disabled.remove(storeId);
                        } else {
                            disabled.add(storeId);
                        }
                        // A fresh copy is written each time, so the stored set never shares an
                        // instance with the one the listeners keep changing.
                        AppPrefs.getInstance().prefs.edit().putStringSet(config.prefKey, new HashSet<>(disabled)).apply();
                    }
                });
                list.addView(storeSwitch);
            }
        } catch (Throwable e) {
            // A failed query is logged and keeps whatever switches were added before the failure.
            Crashlytics.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No children means no rows were read, whether the table was empty or the query failed
        // before the first row.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(context);
            empty.setText(config.emptyMessage);
            list.addView(empty);
        }
        return scrollView;
    }
}
