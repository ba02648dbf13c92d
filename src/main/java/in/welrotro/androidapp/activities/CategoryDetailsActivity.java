/*
 * Opens a category page. It reads the category, subcategory and initiator from the launch intent
 * and records the visit as a row in the RecentHomeActivity table. It then adds a CategoryFragment
 * carrying the same three values as arguments and sends two analytics events. All of this runs
 * only on a fresh start; on recreation the fragment manager brings back the fragment and no row or
 * event is repeated. onContentReady sets the action bar to show the up arrow with no title.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import app.home.callbacks.BaseActivity;
import app.analytics.events.tracking.AnalyticsLogger;
import app.tracking.annotations.AnalyticsTag;
import app.database.CouponDbHelper;
import app.category.offers.CategoryFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

@AnalyticsTag(name = "Category")
public class CategoryDetailsActivity extends BaseActivity {

    /**
     * The keys written here are the same ones onCreate reads back and copies into the fragment
     * arguments.
     */
    public static Intent newIntent(final long categoryId, final long subCategoryId, final String initiatorClass) {

        final Intent mIntent = new Intent(WelroTro.appContext, CategoryDetailsActivity.class);
        mIntent.putExtra("CATEGORY_ID", categoryId);
        mIntent.putExtra("SUB_CATEGORY_ID", subCategoryId);
        mIntent.putExtra("initiatorClass", initiatorClass);
        return mIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsLogger.trackScreenView("Category Page");
        hideBottomNav();
        disableAutofill();

        //Load the category page if the request comes in on an empty screen and not as a state restore
        if (savedInstanceState == null) {

            // The defaults of -1 and null stand when the intent has no extras, and they are still
            // passed to the fragment and to both events.
            long categoryId = -1;
            long subCategoryId = -1;
            String initiatorClass = null;

            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null) {
                categoryId = getIntent().getLongExtra("CATEGORY_ID", -1);
                subCategoryId = getIntent().getLongExtra("SUB_CATEGORY_ID", -1);
                initiatorClass = getIntent().getStringExtra("initiatorClass");

                // String.valueOf on a long always gives digits, such as "12" or "-1". So whenever
                // extras exist an insert is attempted, even when the category id fell back to -1.
                String categoryIdStr = String.valueOf(categoryId);

                try {
                    if (!TextUtils.isEmpty(categoryIdStr)) {
                        ContentValues values = new ContentValues();
                        values.put("CategoryId", categoryIdStr);
                        values.put("ActivityType", "category");

                        // Insert failures are caught and printed, so a database problem does not
                        // stop the page from loading.
                        CouponDbHelper.getInstance().getDatabase().insert("RecentHomeActivity", null, values);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Fragment mFragment = new CategoryFragment();
            Bundle arguments = new Bundle();
            arguments.putLong("CATEGORY_ID", categoryId);
            arguments.putLong("SUB_CATEGORY_ID", subCategoryId);
            arguments.putString("initiatorClass", initiatorClass);
            mFragment.setArguments(arguments);
            if (!mFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, mFragment, null);
                fragmentTransaction.commit();
            }

            AnalyticsLogger.EventBuilder eventData = new AnalyticsLogger.EventBuilder();
            eventData.setPoints(String.valueOf(31), 0L);
            eventData.addParam("entity_id", String.valueOf(categoryId));
            eventData.addParam("category_id", String.valueOf(categoryId));
            eventData.sendImmediately();

            try {
                AnalyticsLogger.EventBuilder eventParameter = new AnalyticsLogger.EventBuilder();
                eventParameter.setSource(initiatorClass);
                eventParameter.setDestinationClass(getActivityClass());
                eventParameter.setPoints("category_clicked", 0L);

                eventParameter.addParam("category_id", String.valueOf(categoryId));
                // subcategory_id is added only for positive ids, so the -1 default and 0 are left
                // out of the event.
                if (subCategoryId > 0) {
                    eventParameter.addParam("subcategory_id", String.valueOf(subCategoryId));
                }
                eventParameter.send();

            } catch (Throwable t) {
                // Any Throwable from building or sending this event is caught, so analytics cannot
                // break page creation.
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onContentReady() {
        // Called by the base activity once content is ready; it shows the up arrow and home but
        // hides the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
}
