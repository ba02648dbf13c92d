/*
 * Shows one collection of offers as a scrolling list built in code, loading it one page at a time.
 * onCreateView builds the views and requests page 1; each successful response goes through
 * showPage, which appends one text row per offer, advances page and shows "Load more" while pages
 * remain. page, totalPages and offersCall are shared by the click handler and the callbacks.
 * onDestroyView cancels the outstanding request so no callback touches the torn-down views.
 */
package in.welrotro.androidapp.mvvm.cd_exclusive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.activities.NewOfferDetailsActivity;
import in.welrotro.androidapp.retrofit.FilteredOfferModel;
import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offer list of one special collection, "exclusive" or "expiring", read from the "offer_type"
 * argument. Pages come from the offer filter endpoint with that collection; an offer opens
 * NewOfferDetailsActivity.
 */
public class OffersFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Stores the collection under "offer_type" so onCreate can read it back, including when
         * the system recreates the fragment from its saved arguments.
         */
        public final Fragment newInstance(String offerType) {
            OffersFragment fragment = new OffersFragment();
            Bundle arguments = new Bundle();
            arguments.putString("offer_type", offerType);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    public String offerType;
    /**
     * Next page to request, starting at 1; it advances only after a page is shown, so a failed
     * load retries the same page.
     */
    public int page = 1;
    /**
     * Taken from each response: with total_pages 3, the button stays visible after pages 1 and 2
     * (page becomes 2, then 3) and hides after page 3 (page becomes 4).
     */
    public int totalPages = 1;
    public LinearLayout listLayout;
    public TextView statusView;
    public Button loadMoreButton;
    public Call<FilteredOfferModel> offersCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            offerType = getArguments().getString("offer_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        statusView = new TextView(getContext());
        statusView.setText("Loading...");
        root.addView(statusView);
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(listLayout);
        loadMoreButton = new Button(getContext());
        loadMoreButton.setText("Load more");
        loadMoreButton.setVisibility(View.GONE);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the request ends, so repeated taps cannot request the same page
                // twice; showPage and the error paths turn it back on.
                loadMoreButton.setEnabled(false);
                loadPage();
            }
        });
        root.addView(loadMoreButton);
        scrollView.addView(root);
        // A recreated view starts with an empty list, so paging starts over from the first page.
        page = 1;
        loadPage();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (offersCall != null) {
            offersCall.cancel();
        }
    }

    public void loadPage() {
        // offerType is passed in two parameter positions; the other arguments stay fixed for every
        // page, and only page changes between requests.
        offersCall = RestClient.get().getOffersForNewMerchantDetails(null, null, null, null, null, page,
                offerType, offerType, false, false, false);
        offersCall.enqueue(new Callback<FilteredOfferModel>() {
            @Override
            public void onResponse(Call<FilteredOfferModel> call, Response<FilteredOfferModel> response) {
                // Returns when the fragment is no longer attached, as the views and resources used
                // below would be unusable.
                if (!isAdded() || listLayout == null) return;
                FilteredOfferModel body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A failed first page replaces "Loading..." with an error; a failed later page
                    // keeps the shown rows and only re-enables the button for a retry.
                    if (page == 1) statusView.setText("Could not load the offers.");
                    else loadMoreButton.setEnabled(true);
                    return;
                }
                showPage(body);
            }

            @Override
            public void onFailure(Call<FilteredOfferModel> call, Throwable t) {
                // A request cancelled by onDestroyView arrives here too and is neither logged nor
                // shown.
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                if (isAdded() && statusView != null) {
                    if (page == 1) statusView.setText("Could not load the offers.");
                    else loadMoreButton.setEnabled(true);
                }
            }
        });
    }

    public void showPage(FilteredOfferModel body) {
        totalPages = body.total_pages;
        if (page == 1) {
            // Only the first page sets the count: 1 gives "1 offer", while 0 or 12 give "0 offers"
            // or "12 offers".
            statusView.setText(body.total_offers + (body.total_offers == 1 ? " offer" : " offers"));
        }
        if (body.offers != null) {
            for (final OfferModel offer : body.offers) {
                TextView row = new TextView(getContext());
                // Each row stacks the title, store name and expiry text on separate lines, leaving
                // out parts that are missing or empty; a null title becomes an empty first line.
                StringBuilder text = new StringBuilder(offer.title == null ? "" : offer.title);
                if (offer.store != null && !TextUtils.isEmpty(offer.store.name)) {
                    text.append("\n").append(offer.store.name);
                }
                if (!TextUtils.isEmpty(offer.expireText)) {
                    text.append("\n").append(offer.expireText);
                }
                row.setText(text);
                row.setTextSize(16);
                row.setPadding(0, dp(10), 0, dp(10));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For the "exclusive" collection both tag arguments become
                        // "exclusive_offers".
                        startActivity(NewOfferDetailsActivity.Companion.createIntent(offer.id, offerType + "_offers", offerType + "_offers", false));
                    }
                });
                listLayout.addView(row);
            }
        }
        page++;
        loadMoreButton.setEnabled(true);
        // A totalPages of 0 or 1 hides the button after the first page, because page is then
        // already 2.
        loadMoreButton.setVisibility(page <= totalPages ? View.VISIBLE : View.GONE);
    }

    public int dp(int value) {
        // Converts dp to pixels rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, plus
        // 0.5 gives 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
