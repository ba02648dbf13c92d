/*
 * Builds the collections screen in code as a scroll view whose single vertical layout first holds
 * a status line; showCollections rebuilds that layout from the response. The request starts in
 * onCreateView and is cancelled in onDestroyView. Callbacks that arrive after the fragment has
 * left its activity change nothing.
 */
package in.welrotro.androidapp.mvp.collections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.collections.CollectionModel;
import in.welrotro.androidapp.retrofit.collections.CollectionsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The special-offer collections list (J36). Loads the collections once per view and shows one row
 * per collection; a tap opens NewCollectionDetailsActivity for that collection id. Built in code.
 */
public class CollectionsListFragment extends Fragment {
    public LinearLayout listLayout;
    public TextView statusView;
    /**
     * Kept so that onDestroyView can cancel the request still in flight.
     */
    public Call<CollectionsResponseModel> collectionsCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        listLayout.setPadding(padding, padding, padding, padding);
        statusView = new TextView(getContext());
        statusView.setText("Loading...");
        // The status line lives in the list layout itself, so it disappears when rows are drawn
        // and is added back only for the empty case.
        listLayout.addView(statusView);
        scrollView.addView(listLayout);
        loadCollections();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (collectionsCall != null) {
            collectionsCall.cancel();
        }
    }

    public void loadCollections() {
        collectionsCall = RestClient.get().getCollections();
        collectionsCall.enqueue(new Callback<CollectionsResponseModel>() {
            @Override
            public void onResponse(Call<CollectionsResponseModel> call, Response<CollectionsResponseModel> response) {
                // A response that arrives after the fragment left its activity is dropped, since
                // the views would no longer be shown.
                if (!isAdded() || listLayout == null) return;
                CollectionsResponseModel body = response.body();
                if (!response.isSuccessful() || body == null) {
                    statusView.setText("Could not load the collections.");
                    return;
                }
                showCollections(body);
            }

            @Override
            public void onFailure(Call<CollectionsResponseModel> call, Throwable t) {
                // The cancel from onDestroyView also reaches onFailure; it is silent and not
                // logged.
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                if (isAdded() && statusView != null) statusView.setText("Could not load the collections.");
            }
        });
    }

    public void showCollections(CollectionsResponseModel body) {
        // Removes the loading line first, so the layout holds only what this response describes.
        listLayout.removeAllViews();
        if (!TextUtils.isEmpty(body.label)) {
            TextView labelView = new TextView(getContext());
            labelView.setText(body.label);
            labelView.setTextSize(20);
            labelView.setPadding(0, 0, 0, dp(12));
            listLayout.addView(labelView);
        }
        // Null and empty data end with the same message, and the label, if any, stays above it.
        if (body.data == null || body.data.isEmpty()) {
            statusView.setText("No collections right now.");
            listLayout.addView(statusView);
            return;
        }
        for (final CollectionModel collection : body.data) {
            TextView row = new TextView(getContext());
            // displayName wins when non-empty, otherwise collectionName is used. The suffix is
            // joined with one space: displayName "Summer" with suffix "Sale" gives the first line
            // "Summer Sale".
            String name = !TextUtils.isEmpty(collection.displayName) ? collection.displayName : collection.collectionName;
            if (!TextUtils.isEmpty(collection.collectionNameSuffix)) {
                name = name + " " + collection.collectionNameSuffix;
            }
            StringBuilder text = new StringBuilder(name == null ? "" : name);
            // Singular only for exactly one: 1 gives "1 offer", while 0 and 3 give "0 offers" and
            // "3 offers".
            text.append("\n").append(collection.numOffers).append(collection.numOffers == 1 ? " offer" : " offers");
            if (!TextUtils.isEmpty(collection.description)) {
                text.append("\n").append(collection.description);
            }
            row.setText(text);
            row.setTextSize(16);
            row.setPadding(0, dp(10), 0, dp(10));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's collection, so each row opens its own id.
                    startActivity(NewCollectionDetailsActivity.FACTORY.createIntent(collection.id));
                }
            });
            listLayout.addView(row);
        }
    }

    public int dp(int value) {
        // Same conversion as on the details screen: value times density plus 0.5, truncated, which
        // rounds to the nearest pixel.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
