/*
 * Shows a full list of stores or offers for a search query. The listing_type extra picks the list
 * fragment and query is passed to it. createIntent writes both extras, and showListingFromIntent
 * reads them on a fresh start and on each later intent, replacing content and title every time.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;

import app.search.OffersListFragment;
import app.search.StoresListFragment;

import app.home.callbacks.BaseActivity;

public class SearchViewAllItemsActivity extends BaseActivity {

    /**
     * Either argument may be null; the listing is skipped only when both are.
     */
    public static Intent createIntent(String listingType, String query) {
        Bundle bundle = new Bundle();
        bundle.putString("listing_type", listingType);
        bundle.putString("query", query);
        Intent intent = new Intent(WelroTro.appContext, SearchViewAllItemsActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Shows the full store or offer list for the intent's listing type and query.
     *
     * @param intent the intent carrying the listing type and query
     */
    public final void showListingFromIntent(Intent intent) {
        Bundle bundle;
        Fragment fragment = null;
        String listingType = intent.getStringExtra("listing_type");
        String query = intent.getStringExtra("query");
        if (listingType == null && query == null) {
            return;
        }
        // Only "stores" and "offers" are matched, with the constant on the left so a null
        // listingType just falls through. Any other value, including null with a query, leaves the
        // current content and title unchanged.
        if ("stores".equals(listingType)) {
            setTitle("Stores");
            bundle = new Bundle();
            // The query may be null here when only the listing type was given; it is passed on as
            // is.
            bundle.putString("query", query);
            fragment = new StoresListFragment();
            fragment.setArguments(bundle);
            if (!fragment.isAdded()) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction1 = supportFragmentManager.beginTransaction();
                fragmentTransaction1.replace(R.id.content, fragment);
                fragmentTransaction1.commit();

            }
        } else if ("offers".equals(listingType)) {
            setTitle("Offers");
            bundle = new Bundle();
            bundle.putString("query", query);
            fragment = new OffersListFragment();
            fragment.setArguments(bundle);
            if (!fragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction0 = fragmentManager.beginTransaction();
                fragmentTransaction0.replace(R.id.content, fragment);
                fragmentTransaction0.commit();

            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
        setupNavigation();
        // A recreated activity keeps its restored list fragment, so the listing is built only on a
        // fresh start.
        if (bundle == null) {
            showListingFromIntent(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showListingFromIntent(intent);
    }


}
