/*
 * Reuses the parent's rate list to show one part of one store's rates, and replaces the search box
 * with a button that opens the search screen. onCreate reads the arguments and sets section from
 * page_index before the parent builds its view. onCreateView loads the rates only when no
 * parcelled response came in. The reply stores the response, enables the button and redraws the
 * list.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.RewardRatesDataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One store's reward rates, loaded for the "store_id" argument. "page_index" picks the part shown
 * (0 the rate rules, 1 the tracking info); "page_title" names the store. A button opens
 * RewardRateSearchActivity with the loaded rates.
 */
public class RewardRatesFragment2 extends RewardRatesFragment {
    public String pageTitle = "";
    public long storeId = -1L;
    public int pageIndex = 0;
    public Button searchButton;
    public Call<RewardRatesDataResponse> ratesCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageTitle = getArguments().getString("page_title", "");
            storeId = getArguments().getLong("store_id", -1L);
            pageIndex = getArguments().getInt("page_index", 0);
        }
        // page_index maps directly onto the parent's section: 0 shows only the rules and 1 shows
        // only the tracking info.
        section = pageIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's root is a vertical LinearLayout, so the cast holds and the button can be
        // inserted at index 0, above the hidden box.
        LinearLayout root = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
        // The search box belongs to the search screen; here a button opens it.
        searchBox.setVisibility(View.GONE);
        searchButton = new Button(getContext());
        searchButton.setText("Search " + pageTitle + " rates");
        // Disabled until a response exists, so the search screen never opens with null rates.
        searchButton.setEnabled(rewardRatesResponse != null);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RewardRateSearchActivity.class);
                intent.putExtra("rewards_rate_response_details", rewardRatesResponse);
                intent.putExtra("page_title", pageTitle);
                startActivity(intent);
            }
        });
        root.addView(searchButton, 0);
        if (rewardRatesResponse == null) {
            // Loads only when onCreate found no parcelled response.
            loadRates();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ratesCall != null) {
            // A cancelled call reaches onFailure, which returns without logging.
            ratesCall.cancel();
        }
    }

    public void loadRates() {
        ratesCall = RestClient.get().getStoreRewardRates(storeId);
        ratesCall.enqueue(new Callback<RewardRatesDataResponse>() {
            @Override
            public void onResponse(Call<RewardRatesDataResponse> call, Response<RewardRatesDataResponse> response) {
                if (!isAdded() || listLayout == null) return;
                // A null body, as from an error reply, keeps the button disabled and shows the
                // no-rates message.
                rewardRatesResponse = response.body();
                searchButton.setEnabled(rewardRatesResponse != null);
                showRates("");
            }

            @Override
            public void onFailure(Call<RewardRatesDataResponse> call, Throwable t) {
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                // A failure redraws with whatever rates are held, which is the no-rates message
                // when none were parcelled.
                if (isAdded() && listLayout != null) showRates("");
            }
        });
    }
}
