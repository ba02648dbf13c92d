/*
 * Opens a store's offers screen: the intent's WEBSITE_ID, FROM_SHAKE and initiatorClass extras
 * become the arguments of a FilteredOffersFragment placed in R.id.content. On a fresh start it
 * also records the store in the RecentHomeActivity table and sends two analytics events. On
 * recreation all of this is skipped and the restored fragment stays. onToolbarReady derives
 * signinSource from the activity class.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import app.tracking.annotations.AnalyticsTag;
import app.database.CouponDbHelper;
import app.analytics.events.tracking.AnalyticsLogger;
import app.core.main.category.offers.FilteredOffersFragment;
import app.home.callbacks.BaseActivity;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

@AnalyticsTag(name = "merchant_details")
public class MerchantDetailsActivity extends BaseActivity {
    /**
     * Only WEBSITE_ID and initiatorClass are set here; onCreate reads FROM_SHAKE as false unless
     * the caller adds it to the intent.
     */
    public static Intent newIntent(long websiteId, String initiatorClass) {
        Intent intent = new Intent(WelroTro.appContext, MerchantDetailsActivity.class);
        intent.putExtra("WEBSITE_ID", websiteId);
        intent.putExtra("initiatorClass", initiatorClass);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideBottomNav();
        disableAutofill();

        // Work is done only without saved state, because the fragment manager restores the
        // fragment on recreation and a second add would stack a duplicate.
        if(savedInstanceState == null) {
            // The defaults -1, false and null remain when the intent has no extras, and they are
            // still passed to the fragment.
            long websiteId = -1;
            boolean fromShake = false;
            String initiatorClass=null;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                websiteId = getIntent().getLongExtra("WEBSITE_ID", -1);
                fromShake = getIntent().getBooleanExtra("FROM_SHAKE",false);
                initiatorClass = getIntent().getStringExtra("initiatorClass");
                String websiteIdInString = String.valueOf(websiteId);
                try
                {
                    if(!TextUtils.isEmpty(websiteIdInString))
                    {
                        // A row with the store id as text and ActivityType "store" goes into
                        // RecentHomeActivity; a database exception is only printed, so the screen
                        // still opens.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("StoreId", websiteIdInString);
                        contentValues.put("ActivityType", "store");
                        CouponDbHelper.getInstance().getDatabase().insert("RecentHomeActivity",null,contentValues);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            Fragment merchantDetailsFragment = new FilteredOffersFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("WEBSITE_ID", websiteId);
            bundle.putBoolean("FROM_SHAKE",fromShake);
            bundle.putString("initiatorClass",initiatorClass);

            merchantDetailsFragment.setArguments(bundle);

            if (!merchantDetailsFragment.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content, merchantDetailsFragment, null);
                transaction.commit();
            }

            AnalyticsLogger.EventBuilder eventBuilder = new AnalyticsLogger.EventBuilder();
            // Sends the store id both as entity_id and as store_id, under the points key "23",
            // through sendImmediately.
            eventBuilder.setPoints(String.valueOf(23), 0);
            eventBuilder.addParam("entity_id", String.valueOf(websiteId));
            eventBuilder.addParam("store_id", String.valueOf(websiteId));
            eventBuilder.sendImmediately();

            try
            {
                // Logs merchant_clicked as a move from initiatorClass to this activity's class;
                // any Throwable is printed, so onCreate still finishes.
                AnalyticsLogger.EventBuilder builder = new AnalyticsLogger.EventBuilder();
                builder.setSource(initiatorClass);
                builder.setDestinationClass(getActivityClass());
                builder.setPoints("merchant_clicked",0);
                builder.addParam("merchant_id", String.valueOf(websiteId));
                builder.send();
            }catch (Throwable t)
            {
                t.printStackTrace();
            }

        }
    }

    @Override
    public void onToolbarReady()
    {
        // signinSource is "P:" followed by getActivityClass(), so a sign-in started from here is
        // attributed to this screen.
        signinSource = new StringBuilder("P:").append(getActivityClass()).toString();
    }

    @Override
    public void onContentReady()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

}
