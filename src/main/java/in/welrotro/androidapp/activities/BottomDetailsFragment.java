/*
 * Shows a store's cashback rates, coupons or tips in a bottom sheet built entirely in code.
 * onCreateView reads the store and the flags from the arguments and builds a title and a row of
 * tab buttons, one for each enabled section. It then calls showSection for the clicked id. Each
 * tab calls showSection again, which refills the shared content layout through addLine. Dismissing
 * the sheet tells a host activity that implements BottomDetailsListener to close.
 */
package in.welrotro.androidapp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.CashbackRateModel;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;
import in.welrotro.androidapp.retrofit.OfferModel;

/**
 * Bottom sheet over a custom tab (J11 bottom bar): the store's cashback rates, coupons or tips,
 * opened on the section whose bar button was tapped (arguments from CCTBottomDetailsActivity).
 * Views are built in code. Closing the sheet closes the host activity.
 */
public class BottomDetailsFragment extends BottomSheetDialogFragment {

    /**
     * Implemented by the host activity so that dismissing the sheet also ends the activity.
     */
    public interface BottomDetailsListener {
        void closeActivity();
    }

    /**
     * Null when the "storeDetails" argument is missing; showSection then shows only an error line.
     */
    public DetailedStoreModel store;
    public LinearLayout content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // An empty Bundle stands in for missing arguments, so the reads below fall back to their
        // defaults instead of failing on null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        store = args.getParcelable("storeDetails");
        // When the extra is absent, -1 matches neither button id, so the sheet opens on tips.
        int clickedId = args.getInt("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", -1);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(store != null && store.name != null ? store.name : "");
        root.addView(title);

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabs);
        // A section whose flag is false gets no button, but showSection can still open it through
        // clickedId.
        addTab(tabs, "Rates", R.id.ratesButton, args.getBoolean("showRatesButton", false));
        addTab(tabs, "Coupons", R.id.couponsButton, args.getBoolean("showCouponsButton", false));
        addTab(tabs, "Tips", R.id.tipsButton, args.getBoolean("showTipsButton", false));

        ScrollView scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        root.addView(scrollView);

        // Must run after content is created, because showSection writes into content.
        showSection(clickedId);
        return root;
    }

    public void addTab(LinearLayout tabs, String label, final int sectionId, boolean show) {
        if (!show) {
            return;
        }
        Button button = new Button(tabs.getContext());
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSection(sectionId);
            }
        });
        tabs.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Fills the list with the rates, coupons or tips of the store; any other id means tips. */
    public void showSection(int sectionId) {
        // Clears the previous section first, so switching tabs replaces the list instead of
        // appending to it.
        content.removeAllViews();
        if (store == null) {
            addLine("Sorry, something went wrong.", null);
            return;
        }
        if (sectionId == R.id.ratesButton) {
            if (store.cashback_labels != null) {
                for (CashbackRateModel rate : store.cashback_labels) {
                    addLine(rate.rate, rate.label);
                }
            }
        } else if (sectionId == R.id.couponsButton) {
            if (store.offers != null) {
                for (OfferModel offer : store.offers) {
                    addLine(offer.title, offer.crux);
                }
            }
        } else {
            if (store.storeExtraInfo != null) {
                if (store.storeExtraInfo.averageCashbackPerOrder != null) {
                    // String.valueOf renders the boxed number as Java prints it.
                    addLine("Average cashback per order", String.valueOf(store.storeExtraInfo.averageCashbackPerOrder));
                }
                if (!TextUtils.isEmpty(store.storeExtraInfo.totalCashbackGiven)) {
                    addLine("Total cashback given", store.storeExtraInfo.totalCashbackGiven);
                }
            }
            if (store.cashback_labels != null) {
                for (CashbackRateModel rate : store.cashback_labels) {
                    // Rates without a description are skipped here, although the rates section
                    // still lists them.
                    if (!TextUtils.isEmpty(rate.description)) {
                        addLine(rate.label, rate.description);
                    }
                }
            }
        }
        // Reached with an empty list when the store has no data for the chosen section, so the
        // sheet never shows a blank body.
        if (content.getChildCount() == 0) {
            addLine("Nothing to show here yet.", null);
        }
    }

    public void addLine(String heading, String detail) {
        Context context = content.getContext();
        TextView headingView = new TextView(context);
        headingView.setTypeface(Typeface.DEFAULT_BOLD);
        headingView.setText(heading);
        headingView.setPadding(0, dp(context, 8), 0, 0);
        content.addView(headingView);
        // A null or empty detail adds only the bold heading line.
        if (!TextUtils.isEmpty(detail)) {
            TextView detailView = new TextView(context);
            detailView.setText(detail);
            content.addView(detailView);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // instanceof is false for a null activity, so a sheet already detached from its activity
        // skips the callback.
        if (getActivity() instanceof BottomDetailsListener) {
            ((BottomDetailsListener) getActivity()).closeActivity();
        }
    }

    public static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
