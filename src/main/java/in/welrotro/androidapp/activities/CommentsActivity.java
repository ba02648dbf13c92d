/*
 * Opens the comments view for one entity. newIntent packs the entity type as its int value
 * together with the id, name and comment count. On a fresh start onCreate unpacks them and passes
 * the same keys to an OfferCommentsFragment added to R.id.content. Recreation relies on the
 * fragment manager restoring the fragment.
 */
package in.welrotro.androidapp.activities;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import app.home.callbacks.BaseActivity;
import app.category.offers.OfferCommentsFragment;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.EntityType;

public class CommentsActivity extends BaseActivity {

    public static Intent newIntent(final EntityType entityType, final long entityId, final String entityName, final int commentCount) {
        Intent intent = new Intent(WelroTro.appContext, CommentsActivity.class);
        // The type travels as its int value and is turned back into an EntityType by
        // EntityType.valueOf in onCreate.
        intent.putExtra("ENTITY_TYPE", entityType.value());
        intent.putExtra("ENTITY_ID", entityId);
        intent.putExtra("ENTITY_NAME", entityName);
        intent.putExtra("COMMENT_COUNT", commentCount);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBottomNav();
        disableAutofill();

        if (savedInstanceState == null) {

            // If a read below throws, the exception is logged. That value and every later one keep
            // these defaults, while earlier reads stand.
            EntityType entityType = EntityType.Unknown;
            long entityId = -1;
            String entityName = "";
            int commentCount = 0;

            try {
                entityType = EntityType.valueOf(getIntent().getIntExtra("ENTITY_TYPE", EntityType.Unknown.value()));
                entityId = getIntent().getLongExtra("ENTITY_ID", -1);
                // getStringExtra returns null when ENTITY_NAME is absent, replacing the
                // empty-string default.
                entityName = getIntent().getStringExtra("ENTITY_NAME");
                commentCount = getIntent().getIntExtra("COMMENT_COUNT", 0);
            } catch (Exception e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }

            Fragment fragment = new OfferCommentsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ENTITY_TYPE", entityType.value());
            bundle.putLong("ENTITY_ID", entityId);
            bundle.putString("ENTITY_NAME", entityName);
            bundle.putInt("COMMENT_COUNT", commentCount);

            fragment.setArguments(bundle);

            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.content, fragment, null);
                fragmentTransaction.commit();
            }
        }
    }
}
