/*
 * Shows BottomDetailsFragment as a dialog on top of this activity. onCreate decodes a store from
 * the "storeDetails" JSON extra and passes it to the fragment's arguments, along with a
 * clicked-view ID and three button flags taken from the intent. The fragment calls closeActivity
 * through BottomDetailsListener to finish the host.
 */
package in.welrotro.androidapp.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonSyntaxException;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;

import app.analytics.events.tracking.AnalyticsLogger;

import com.crashlytics.android.Crashlytics;

public class CCTBottomDetailsActivity extends AppCompatActivity implements BottomDetailsFragment.BottomDetailsListener{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cctbottom_views);
        setTitle("");

        int sdk = android.os.Build.VERSION.SDK_INT;

        // The orientation is locked to portrait only below API level 26.
        if(sdk <26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        DetailedStoreModel store = null;
        int id = 0;

        try {
            // The value is -1 when the intent lacks this extra.
            id = getIntent().getIntExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", -1);
            String store_raw = getIntent().getStringExtra("storeDetails");

            // Parsing is tried first with an explicit date format; on a syntax error it is retried
            // with a default Gson, and a failure there falls through to the outer catch.
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.setDateFormat("MMM d, yyyy HH:mm:ss a");
                store = builder.create().fromJson(store_raw, DetailedStoreModel.class);
            } catch (JsonSyntaxException e) {
                store = new Gson().fromJson(store_raw, DetailedStoreModel.class);
            }

        } catch (Exception e) {
            // finish does not stop this method, so the code below still runs, with store left
            // null.
            Crashlytics.logException(e);
            Toast.makeText(CCTBottomDetailsActivity.this, "Sorry, something went wrong.", Toast.LENGTH_SHORT).show();
            finish();
        }

        boolean showRatesButton = getIntent().getBooleanExtra("showRatesButton", false);
        boolean showCouponsButton = getIntent().getBooleanExtra("showCouponsButton", false);
        boolean showTipsButton = getIntent().getBooleanExtra("showTipsButton", false);

        Bundle extras = new Bundle();
        // store may be null here if decoding failed.
        extras.putParcelable("storeDetails", store);
        extras.putInt("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", id);

        extras.putBoolean("showRatesButton", showRatesButton);
        extras.putBoolean("showCouponsButton", showCouponsButton);
        extras.putBoolean("showTipsButton", showTipsButton);

        BottomDetailsFragment bottomDetailsFragment = new BottomDetailsFragment();
        bottomDetailsFragment.setArguments(extras);
        // getTag returns null for a fragment that has not been added yet, so the dialog is shown
        // with a null tag.
        bottomDetailsFragment.show(getSupportFragmentManager(), bottomDetailsFragment.getTag());
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsLogger.trackScreenView("Others CCT Bottom Details");
    }

    /**
     * Called by BottomDetailsFragment to close this host activity.
     */
    @Override
    public final void closeActivity() {
        finish();
    }
}
