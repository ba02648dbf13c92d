/*
 * Shows a store's reward rates as text rows under a search box, with all views built in code.
 * onCreate takes the parcelled response from the arguments, and onCreateView builds the box and
 * the list and draws every row. Each edit of the box redraws the list through showRates, which
 * filters rule rows and tracking groups with matches. The section field limits which part is
 * drawn; subclasses set it before the view is created.
 */
package in.welrotro.androidapp.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import in.welrotro.androidapp.retrofit.RewardRateRuleDetailsDataResponse;
import in.welrotro.androidapp.retrofit.RewardRatesDataResponse;
import in.welrotro.androidapp.retrofit.RewardRatesList;
import in.welrotro.androidapp.retrofit.RewardsTrackingInfo;

/**
 * Searchable reward rates of one store, from the "key_reward_rates_response" argument: the rate
 * rules (label and value) and the tracking info groups. Typing in the search box keeps only the
 * rows whose text contains the query, ignoring case.
 */
public class RewardRatesFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Set from the arguments in onCreate or later by a subclass. While it is null, showRates shows
     * only the no-rates message.
     */
    public RewardRatesDataResponse rewardRatesResponse;
    public LinearLayout listLayout;
    public EditText searchBox;
    public ScrollView scrollView;
    /** Which part is listed: -1 both, 0 the rate rules only, 1 the tracking info only. */
    public int section = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rewardRatesResponse = getArguments().getParcelable("key_reward_rates_response");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, 0);
        searchBox = new EditText(getContext());
        searchBox.setHint("Search rates");
        searchBox.setSingleLine(true);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRates(s.toString());
            }
        });
        root.addView(searchBox);
        scrollView = new ScrollView(getContext());
        listLayout = new LinearLayout(getContext());
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        // Zero height with weight 1 lets the list fill the space left below the search box.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Draws the full list once; every later redraw comes from the text watcher.
        showRates("");
        return root;
    }

    /** Shows the rows of rewardRatesResponse that match query; an empty query shows all. */
    public void showRates(String query) {
        // Guards calls that arrive before the view exists, such as from a subclass callback.
        if (listLayout == null) return;
        listLayout.removeAllViews();
        RewardRatesDataResponse response = rewardRatesResponse;
        if (response == null) {
            listLayout.addView(text("No rates found.", 15));
            return;
        }
        // The query is trimmed and lower-cased once: '  Flight ' becomes 'flight', which matches a
        // rule whose label is Flights.
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.US);
        int shown = 0;
        if (response.getRules() != null && section != 1) {
            for (RewardRateRuleDetailsDataResponse rule : response.getRules()) {
                // Label and value are matched as one string, so a query can hit either of them.
                String row = rule.getLabel() + "\n" + rule.getValue();
                if (matches(row, needle)) {
                    listLayout.addView(text(row, 15));
                    shown++;
                }
            }
        }
        if (response.getTracking_info() != null && section != 0) {
            for (RewardsTrackingInfo info : response.getTracking_info()) {
                // A tracking title is added just before its first matching row, so a tracking info
                // with no matching rows shows no title.
                boolean titleShown = false;
                if (info.getList() == null) continue;
                for (RewardRatesList group : info.getList()) {
                    // A group row is its parent text followed by one bulleted line per child. The
                    // whole row is matched, so a match in a child keeps its parent visible.
                    StringBuilder row = new StringBuilder(group.getParent() == null ? "" : group.getParent());
                    if (group.getChild() != null) {
                        for (String child : group.getChild()) {
                            row.append("\n  • ").append(child);
                        }
                    }
                    if (!matches(row.toString(), needle)) continue;
                    if (!titleShown && !TextUtils.isEmpty(info.getTitle())) {
                        listLayout.addView(text(info.getTitle(), 18));
                        titleShown = true;
                    }
                    listLayout.addView(text(row.toString(), 15));
                    shown++;
                }
            }
        }
        // The suffix appears only when there is no query. It is not counted in shown, so it never
        // hides the no-rates message.
        if (!TextUtils.isEmpty(response.getMax_cashback_suffix()) && needle.isEmpty()) {
            listLayout.addView(text(response.getMax_cashback_suffix(), 14));
        }
        if (shown == 0) {
            // The message quotes the trimmed query as typed, not the lower-cased needle.
            listLayout.addView(text(needle.isEmpty() ? "No rates found." : "No rates match \"" + query.trim() + "\".", 15));
        }
    }

    public static boolean matches(String row, String needle) {
        // The needle must already be lower case; an empty needle matches every row.
        return needle.isEmpty() || row.toLowerCase(Locale.US).contains(needle);
    }

    public TextView text(String value, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setPadding(0, dp(8), 0, dp(8));
        return view;
    }

    public int dp(int value) {
        // Converts dp to pixels, rounded to the nearest pixel: 16 dp at density 2.625 is 42.0,
        // plus 0.5 gives 42.5, which truncates to 42.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
