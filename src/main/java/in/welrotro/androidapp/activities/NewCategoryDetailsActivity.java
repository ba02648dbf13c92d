/*
 * Category screen that hosts CategoryFragment and chooses its arguments from the intent. A VIEW
 * intent with a URI passes the URI's last path segment as CATEGORY_IDENTIFIER. Any other intent
 * passes the numeric CATEGORY_ID and SUB_CATEGORY_ID extras. handleIntent runs from onCreate on
 * first creation and from onNewIntent on each later delivery, replacing the fragment each time.
 * CategoryIntentFactory builds the extras-based intent with the reorder-to-front flag.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.WelroTro;

import app.category.offers.CategoryFragment;

import app.home.callbacks.BaseActivity;
import app.device.ViewUtils;

import app.tracking.annotations.AnalyticsTag;

@AnalyticsTag(
   name = "Category"
)
public final class NewCategoryDetailsActivity extends BaseActivity {
    /**
     * A single static factory shared by all callers.
     */
    public static final CategoryIntentFactory intentFactory = new CategoryIntentFactory();

    @Override
    public final void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        setupNavigation();
        // After recreation, the restored fragment is kept, so the intent is not handled again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            handleIntent(intent);
        }
        ViewUtils.setupWindow(this);
    }

    @Override
    public final void onNewIntent( Intent intent) {
        super.onNewIntent(intent);
        // Every new intent replaces the current fragment with one built from that intent.
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshOnResume();
    }

    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri receivedUri = intent.getData();
        Fragment fragment;

        // Example: a URI whose path is /category/shoes gives the identifier "shoes".
        if ("android.intent.action.VIEW".equals(action) && receivedUri != null) {
            // The full URI string is passed to setPageUrl before the fragment is built.
            setPageUrl(receivedUri.toString());

            String categoryIdentifier = receivedUri.getLastPathSegment();
            fragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CATEGORY_IDENTIFIER", categoryIdentifier);
            // Marks the fragment as launched from a URI rather than from the factory's extras.
            bundle.putString("initiatorClass", "app-indexing");
            fragment.setArguments(bundle);
        } else {
            // These defaults reach the fragment when no extras are present.
            long categoryId = -1L;
            long subCategoryId = -1L;
            String initiatorClass = null;
            if (getIntent().getExtras() != null) {
                categoryId = intent.getLongExtra("CATEGORY_ID", -1L);
                subCategoryId = intent.getLongExtra("SUB_CATEGORY_ID", -1L);
                initiatorClass = intent.getStringExtra("initiatorClass");
            }
            fragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putLong("CATEGORY_ID", categoryId);
            args.putLong("SUB_CATEGORY_ID", subCategoryId);
            args.putString("initiatorClass", initiatorClass);
            fragment.setArguments(args);
        }

        // A fragment that was just constructed is not added, so the replace always runs.
        if (!fragment.isAdded()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(in.welrotro.androidapp.R.id.content, fragment);
            transaction.commit();
        }
    }

    @Override
    public final void onContentReady() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static final class CategoryIntentFactory {

        public final Intent createIntent(long categoryId, long subCategoryId, String initiatorClass) {
            Intent intent = new Intent(WelroTro.appContext, NewCategoryDetailsActivity.class);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("SUB_CATEGORY_ID", subCategoryId);
            intent.putExtra("initiatorClass", initiatorClass);
            // If an instance already exists in the task, it is brought to the front and receives
            // this intent through onNewIntent instead of a new activity being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            return intent;
        }
    }
}
