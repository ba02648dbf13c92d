/*
 * Adapts the store review screen to the shared comments screen. It rewrites the store arguments,
 * and the saved state when present, into the entity keys the parent reads, before the parent's
 * onCreate runs.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.category.offers.OfferCommentsFragment;

import in.welrotro.androidapp.retrofit.EntityType;

/**
 * A store's user reviews for MerchantRatingActivity. The store page of the comments screen
 * already lists merchant reviews (getMerchantReviews), lets a signed-in user post one
 * (postMerchantReview) and handles the sign-in result; this fragment feeds it the store from the
 * WEBSITE_ID argument.
 */
public class MerchantReviewsFragment extends OfferCommentsFragment {
    public static final Companion companion = new Companion();

    public static final class Companion {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Skipped once ENTITY_ID is present, so a recreated fragment whose arguments still hold
        // the keys is not rewritten. A missing WEBSITE_ID gives -1.
        if (arguments != null && !arguments.containsKey("ENTITY_ID")) {
            arguments.putInt("ENTITY_TYPE", EntityType.Store.value());
            arguments.putLong("ENTITY_ID", arguments.getLong("WEBSITE_ID", -1L));
            arguments.putString("ENTITY_NAME", arguments.getString("WEBSITE_NAME"));
        }
        // The comments page reads saved state in place of the arguments and saves none itself.
        if (savedInstanceState != null && arguments != null) {
            savedInstanceState.putInt("ENTITY_TYPE", EntityType.Store.value());
            savedInstanceState.putLong("ENTITY_ID", arguments.getLong("ENTITY_ID", -1L));
        }
        // Called last so the parent sees the rewritten keys in both bundles.
        super.onCreate(savedInstanceState);
    }
}
