/*
 * Builds the collection screen in code as a scroll view holding a header, the offer rows and a
 * hidden load-more button, then pages offers from RestClient. page and loadedOffers are reset
 * whenever the view is created and are advanced only by showPage after a successful response. Only
 * the first page fills the header and the action bar title. Responses that arrive after the
 * fragment is detached are dropped, and the pending call is cancelled in onDestroyView.
 */
package in.welrotro.androidapp.mvp.collections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.activities.NewOfferDetailsActivity;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.collections.CollectionDetailsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One collection's offers, read from the "collection_id" argument. Pages are loaded one at a time
 * with a "Load more" button while the loaded count is below offerCount; an offer opens
 * NewOfferDetailsActivity.
 */
public class CollectionDetailsFragment extends Fragment {
    /**
     * Stays -1 when there are no arguments or the key is missing, and is still sent as the
     * collection id.
     */
    public long collectionId = -1L;
    /**
     * Next page to request, starting at 1; it also marks the first load in the response handlers.
     */
    public int page = 1;
    /**
     * Running count of rows added, compared with the server's offerCount to decide whether more
     * pages exist.
     */
    public int loadedOffers = 0;
    public LinearLayout listLayout;
    public TextView headerView;
    public Button loadMoreButton;
    /**
     * Only the latest request is kept, and onDestroyView cancels just this one.
     */
    public Call<CollectionDetailsResponseModel> detailsCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            collectionId = getArguments().getLong("collection_id", -1L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        headerView = new TextView(getContext());
        headerView.setTextSize(20);
        headerView.setText("Loading...");
        root.addView(headerView);
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(listLayout);
        loadMoreButton = new Button(getContext());
        loadMoreButton.setText("Load more");
        loadMoreButton.setVisibility(View.GONE);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the response arrives, because page has not advanced yet and a
                // second tap would request the same page again.
                loadMoreButton.setEnabled(false);
                loadPage();
            }
        });
        root.addView(loadMoreButton);
        scrollView.addView(root);
        // Reset on every view creation, since the rebuilt list starts empty and the count must
        // start again with page 1.
        page = 1;
        loadedOffers = 0;
        loadPage();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (detailsCall != null) {
            detailsCall.cancel();
        }
    }

    public void loadPage() {
        // Requests whatever page currently holds; page is advanced only in showPage, so a retry
        // after a failure asks for the same page.
        detailsCall = RestClient.get().getCollectionDetails(collectionId, page);
        detailsCall.enqueue(new Callback<CollectionDetailsResponseModel>() {
            @Override
            public void onResponse(Call<CollectionDetailsResponseModel> call, Response<CollectionDetailsResponseModel> response) {
                // Drops the response once the fragment is detached, because its views are no
                // longer on screen.
                if (!isAdded() || listLayout == null) return;
                CollectionDetailsResponseModel body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A failed first page replaces the header text; a failed later page only
                    // re-enables the button for a retry and keeps the rows already shown.
                    if (page == 1) headerView.setText("Could not load this collection.");
                    else loadMoreButton.setEnabled(true);
                    return;
                }
                showPage(body);
            }

            @Override
            public void onFailure(Call<CollectionDetailsResponseModel> call, Throwable t) {
                // The cancel from onDestroyView also lands here and is neither logged nor shown.
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                if (isAdded() && headerView != null) {
                    if (page == 1) headerView.setText("Could not load this collection.");
                    else loadMoreButton.setEnabled(true);
                }
            }
        });
    }

    public void showPage(CollectionDetailsResponseModel body) {
        if (page == 1) {
            String title = null;
            if (body.data != null) {
                // The title prefers displayName and falls back to collectionName. If both are
                // missing, the header starts with an empty line and the action bar title is left
                // unchanged.
                title = !TextUtils.isEmpty(body.data.displayName) ? body.data.displayName : body.data.collectionName;
            }
            StringBuilder header = new StringBuilder(title == null ? "" : title);
            if (body.data != null && !TextUtils.isEmpty(body.data.description)) {
                header.append("\n").append(body.data.description);
            }
            // With offerCount 12, num_coupons 5 and num_deals 7 the last header line reads "12
            // offers · 5 coupons · 7 deals", with no singular forms.
            header.append("\n").append(body.offerCount).append(" offers · ")
                    .append(body.num_coupons).append(" coupons · ")
                    .append(body.num_deals).append(" deals");
            headerView.setText(header);
            // The cast requires the host to be an AppCompatActivity; the title is set only from
            // the first page.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null && title != null) {
                actionBar.setTitle(title);
            }
        }
        int added = 0;
        if (body.offers != null) {
            for (final OfferModel offer : body.offers) {
                TextView row = new TextView(getContext());
                StringBuilder text = new StringBuilder(offer.title == null ? "" : offer.title);
                if (offer.store != null && !TextUtils.isEmpty(offer.store.name)) {
                    text.append("\n").append(offer.store.name);
                }
                if (!TextUtils.isEmpty(offer.max_cashback_suffix)) {
                    text.append("\n").append(offer.max_cashback_suffix);
                }
                row.setText(text);
                row.setTextSize(16);
                row.setPadding(0, dp(10), 0, dp(10));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own offer, so the details screen opens with that
                        // offer's id and fixed source strings.
                        startActivity(NewOfferDetailsActivity.Companion.createIntent(offer.id, "collection", "collection_details", false));
                    }
                });
                listLayout.addView(row);
                added++;
            }
        }
        // Worked example: with offerCount 25 and 10 offers per response, the button shows after
        // page 1 (10 loaded) and page 2 (20 loaded) and hides after page 3 (25 loaded).
        loadedOffers += added;
        page++;
        loadMoreButton.setEnabled(true);
        // An empty page hides the button even while loadedOffers is below offerCount, which ends
        // paging when the server's count and its pages disagree.
        loadMoreButton.setVisibility(added > 0 && loadedOffers < body.offerCount ? View.VISIBLE : View.GONE);
    }

    public int dp(int value) {
        // Converts dp to pixels with rounding to nearest. At density 2.625, 16 dp gives 42.0 +
        // 0.5, truncated to 42, and 10 dp gives 26.25 + 0.5 = 26.75, truncated to 26.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
