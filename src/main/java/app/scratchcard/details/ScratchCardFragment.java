/*
 * onCreate reads the scratch-card response from the arguments. onCreateView then builds a plain
 * scrolling column of TextViews from it, with no layout resource: summary lines from
 * promotionMetaData when present, then two lines per promotion, or a single no-cards line. Every
 * line goes through addLine, which skips null text.
 */
package app.scratchcard.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardGameData;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardMainResponseData;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardPromotionMetaData;

/**
 * Scratch-card summary: the totals of the promotion metadata and, per promotion, its title with
 * the counts of unscratched and scratched cards. The response comes in the arguments under
 * "scratch_response_data_key" and may be null, which shows the no-cards state.
 */
public class ScratchCardFragment extends Fragment {
    public static final String RESPONSE_KEY = "scratch_response_data_key";

    /**
     * Null when there were no arguments or nothing under RESPONSE_KEY; onCreateView handles that
     * case.
     */
    public ScratchCardMainResponseData response;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = getArguments().getParcelable(RESPONSE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; for example, density 2.0 gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        // The column is the ScrollView's only child, so a long list scrolls.
        scrollView.addView(list);

        ScratchCardPromotionMetaData meta = response != null ? response.promotionMetaData : null;
        if (meta != null) {
            addLine(list, meta.title);
            addLine(list, "Total cards: " + meta.totalCards);
            addLine(list, "Scratched: " + meta.totalScratchedCards + ", unscratched: " + meta.totalUnscratchedCards);
            addLine(list, "Total bonus: " + meta.totalBonus + " (confirmed " + meta.totalConfirmedBonus
                    + ", pending " + meta.totalPendingBonus + ")");
        }
        // A missing or empty promotion list shows the same message as a null response. Any meta
        // lines added above still stay.
        if (response == null || response.promotions == null || response.promotions.isEmpty()) {
            addLine(list, "No scratch cards yet");
        } else {
            for (ScratchCardGameData game : response.promotions) {
                String title = game.promotion_data != null ? game.promotion_data.title : null;
                // Each count falls back to 0 when user_data or its card list is missing. For
                // example, 3 unscratched cards and no scratched list give "3 to scratch, 0
                // scratched".
                int unscratched = game.user_data != null && game.user_data.unscratched_cards != null
                        ? game.user_data.unscratched_cards.size() : 0;
                int scratched = game.user_data != null && game.user_data.scratched_cards != null
                        ? game.user_data.scratched_cards.size() : 0;
                addLine(list, title);
                addLine(list, unscratched + " to scratch, " + scratched + " scratched");
            }
        }
        return scrollView;
    }

    private static void addLine(LinearLayout list, CharSequence text) {
        // Null text adds no view, so a missing title leaves no blank row.
        if (text == null) {
            return;
        }
        TextView line = new TextView(list.getContext());
        line.setText(text);
        list.addView(line);
    }
}
