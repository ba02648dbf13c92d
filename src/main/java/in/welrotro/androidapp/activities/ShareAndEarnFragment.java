/*
 * Builds the share-and-earn page in code inside one vertical layout that every step clears and
 * refills. refreshData either shows the signed-out view or requests the details. The reply goes to
 * showDetails, which lists the balance and one share button per offer. shareOffer fetches a link,
 * opens the chooser and then calls refreshData again. The FAQs link is appended at the end of both
 * the signed-out view and the loaded view.
 */
package in.welrotro.androidapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;

import app.prefs.SessionManager;

import in.welrotro.androidapp.retrofit.OfferModel;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.ShareAndEarnResponseModel;
import in.welrotro.androidapp.retrofit.SneDetailsResponseModel;
import in.welrotro.androidapp.retrofit.SneUserBalanceModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Share and earn: the user's share-and-earn balance (links made, tracked, pending and total
 * earnings) and the best offers to share. Sharing an offer asks for its share-and-earn link and
 * hands it to the system share sheet. Signed-out users get a sign-in button; the activity calls
 * refreshData once sign-in returns.
 */
public class ShareAndEarnFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Single container that refreshData clears; the callbacks do nothing when it is null.
     */
    public LinearLayout contentLayout;
    /**
     * Details request, kept so a new refresh or onDestroyView can cancel it.
     */
    public Call<SneDetailsResponseModel> detailsCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        contentLayout.setPadding(padding, padding, padding, padding);
        scrollView.addView(contentLayout);
        // First load; the activity calls refreshData again after sign-in returns.
        refreshData();
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (detailsCall != null) {
            // The cancelled call goes to onFailure, which returns at the cancel check.
            detailsCall.cancel();
        }
    }

    /** Reloads the balance and offers, or shows the sign-in button when nobody is signed in. */
    public void refreshData() {
        // The activity can call this before the view exists, and it then does nothing.
        if (contentLayout == null) return;
        contentLayout.removeAllViews();
        // Signed-out users trigger no request; they see the prompt, the sign-in button and the
        // FAQs link.
        if (!SessionManager.getInstance().isLoggedIn()) {
            contentLayout.addView(text("Sign in to share offers and earn on every purchase made through your links.", 16));
            Button signIn = new Button(getContext());
            signIn.setText("Sign in");
            signIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started from the activity so that its onActivityResult refreshes this page.
                    getActivity().startActivityForResult(SigninActivity.newIntent(getActivity(),
                            "Sign in to share and earn", "ShareAndEarn", false), 1);
                }
            });
            contentLayout.addView(signIn);
            addFaqsLink();
            return;
        }
        contentLayout.addView(text("Loading...", 15));
        // Any earlier request is cancelled so a slower old reply cannot refill the layout after
        // this one.
        if (detailsCall != null) {
            detailsCall.cancel();
        }
        detailsCall = RestClient.get().getShareAndEarnDetails();
        detailsCall.enqueue(new Callback<SneDetailsResponseModel>() {
            @Override
            public void onResponse(Call<SneDetailsResponseModel> call, Response<SneDetailsResponseModel> response) {
                if (!isAdded() || contentLayout == null) return;
                // Removes the loading line before adding either the error or the details.
                contentLayout.removeAllViews();
                SneDetailsResponseModel body = response.body();
                // An error reply or a null body gets a single message and no FAQs link.
                if (!response.isSuccessful() || body == null) {
                    contentLayout.addView(text("Could not load your share and earn details.", 15));
                    return;
                }
                showDetails(body);
            }

            @Override
            public void onFailure(Call<SneDetailsResponseModel> call, Throwable t) {
                if (call.isCanceled()) return;
                Crashlytics.logException(t);
                if (!isAdded() || contentLayout == null) return;
                contentLayout.removeAllViews();
                contentLayout.addView(text("Could not load your share and earn details.", 15));
            }
        });
    }

    public void showDetails(SneDetailsResponseModel body) {
        SneUserBalanceModel balance = body.getSne_balance();
        if (balance != null) {
            // A blank total shows as 0; the other balance values are printed exactly as returned.
            contentLayout.addView(text("Total earnings: " + (TextUtils.isEmpty(balance.getSne_total_earnings()) ? "0" : balance.getSne_total_earnings()), 20));
            contentLayout.addView(text("Pending earnings: " + balance.getSne_pending_earnings(), 15));
            contentLayout.addView(text("Links shared: " + balance.getSne_links_generated_count()
                    + "   Purchases tracked: " + balance.getSne_tracked_count(), 15));
        }
        contentLayout.addView(text("Share these offers", 18));
        // A null or empty offer list shows a note in place of the offer rows.
        if (body.getSne_best_offers() == null || body.getSne_best_offers().isEmpty()) {
            contentLayout.addView(text("No offers to share right now.", 15));
        } else {
            for (final OfferModel offer : body.getSne_best_offers()) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                // Row text is the offer title, followed by the store name on a new line when there
                // is one. A null title gives an empty first part.
                StringBuilder title = new StringBuilder(offer.title == null ? "" : offer.title);
                if (offer.store != null && !TextUtils.isEmpty(offer.store.name)) {
                    title.append("\n").append(offer.store.name);
                }
                row.addView(text(title.toString(), 15));
                Button share = new Button(getContext());
                share.setText("Share & Earn");
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // offer is final, so each button shares its own offer. The button is
                        // passed along so it can be disabled during the request.
                        shareOffer(offer, v);
                    }
                });
                row.addView(share);
                contentLayout.addView(row);
            }
        }
        addFaqsLink();
    }

    /** Asks for the offer's share-and-earn link and opens the share sheet with it. */
    public void shareOffer(final OfferModel offer, final View button) {
        // Disabled until the reply so repeated taps send no extra requests; both callbacks enable
        // it again.
        button.setEnabled(false);
        RestClient.get().getShareAndEarnLink(offer.id).enqueue(new Callback<ShareAndEarnResponseModel>() {
            @Override
            public void onResponse(Call<ShareAndEarnResponseModel> call, Response<ShareAndEarnResponseModel> response) {
                button.setEnabled(true);
                if (!isAdded()) return;
                ShareAndEarnResponseModel body = response.body();
                // The server's link takes priority. A missing body or a blank link falls back to
                // the offer's share_url, and if that is also blank a toast is shown instead.
                String link = body != null && !TextUtils.isEmpty(body.shareEarnLink) ? body.shareEarnLink : offer.share_url;
                if (TextUtils.isEmpty(link)) {
                    Toast.makeText(getContext(), "Could not create a link for this offer", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // Shared text is the title and a newline followed by the link, or the link alone
                // when the title is null.
                share.putExtra(Intent.EXTRA_TEXT, (offer.title == null ? "" : offer.title + "\n") + link);
                startActivity(Intent.createChooser(share, "Share via"));
                // Requests the details again after sharing, which also clears the old rows and
                // their buttons.
                refreshData();
            }

            @Override
            public void onFailure(Call<ShareAndEarnResponseModel> call, Throwable t) {
                button.setEnabled(true);
                Crashlytics.logException(t);
                // The toast is skipped once the fragment is detached.
                if (isAdded()) Toast.makeText(getContext(), "Could not create a link for this offer", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void addFaqsLink() {
        // Appends to contentLayout, so it must be set; both callers run only after refreshData has
        // checked it.
        TextView faqs = text("How does share and earn work?", 15);
        faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ShareAndEarnFaqsActivity.class));
            }
        });
        contentLayout.addView(faqs);
    }

    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    public int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel: 12 dp at density 1.5 is 18.0, plus
        // 0.5 gives 18.5, which truncates to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
