/*
 * Shows one loyalty scheme: its name, date range, eligibility text, the user's progress toward the
 * next bonus slab, and a list of slabs. The scheme comes from the "DATA" argument set by
 * newInstance. When that is absent, onCreate starts a network request, and LoyaltySchemeCallBack
 * answers it by filling schemeResponse and calling bindScheme. onCreateView also calls bindScheme,
 * so data passed in the arguments appears as soon as the views exist. reload repeats the request
 * and is triggered from the retry button.
 */
package app.profile;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.device.AppHelper;
import com.crashlytics.android.Crashlytics;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeResponseModel;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.LoyaltySchemeSlab;
import in.welrotro.androidapp.retrofit.responsemodels.loyalty_scheme.UserLoyaltySchemeData;
import in.welrotro.androidapp.widget.EmptyView;
import in.welrotro.androidapp.widget.customfonts.CustomFontTextView;
import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class LoyaltySchemeFragment extends BaseFragment {

    private CustomFontTextView descriptionText, eligibilityText;
    private TextView termsText, getBonusLabel, getBonusText, transactionCountText, nextBonusLabel, noTargetText;
    private CustomFontTextView nextBonusText, nextSlabText, currentBonusText, nameText;
    private RecyclerView bonusHistoryList;
    private SlabAdapter slabAdapter;
    /**
     * Package-visible so LoyaltySchemeCallBack can show a status in it.
     */
    EmptyView emptyView;

    /**
     * Null until the arguments or the network reply supply it. bindScheme treats null as nothing
     * to show.
     */
    LoyaltySchemeResponseModel schemeResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_scheme_details, container, false);

        termsText = view.findViewById(R.id.tvTermsConditions);
        eligibilityText = view.findViewById(R.id.tvEligibility);
        bonusHistoryList = view.findViewById(R.id.layoutBonusHistory);
        descriptionText = view.findViewById(R.id.tvDescription);
        nextBonusText = view.findViewById(R.id.tvLoyaltySchemeNextBonus);
        nextSlabText = view.findViewById(R.id.tvLoyaltySchemeNextSlab);
        currentBonusText = view.findViewById(R.id.tvLoyaltySchemeCurrentBonus);
        nameText = view.findViewById(R.id.tvLoyaltySchemeName);
        transactionCountText = view.findViewById(R.id.tvLoyaltyTransactionCount);
        getBonusLabel = view.findViewById(R.id.lblGetBonus);
        nextBonusLabel = view.findViewById(R.id.lblNextBonus);
        getBonusText = view.findViewById(R.id.tvLoyaltySchemeGetBonus);
        noTargetText = view.findViewById(R.id.tvNoTarget);

        view.findViewById(R.id.cardLoyaltyScheme);

        emptyView = view.findViewById(R.id.emptyView);

        bonusHistoryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        slabAdapter = new SlabAdapter();
        bonusHistoryList.setAdapter(slabAdapter);

        setToolbarTitle("Loyalty Scheme");

        // If the request from onCreate has not been answered yet, schemeResponse is still null, so
        // this shows the retry prompt until LoyaltySchemeCallBack binds again.
        bindScheme();

        return view;
    }

    /**
     * Fills every view from schemeResponse. Both this fragment and LoyaltySchemeCallBack call it,
     * so it can run more than once. If the scheme or the user data is missing, it stops early with
     * a retry prompt. Each field of the user data is read in its own try block, so one missing
     * part shows "N/A" only in its own view.
     */
    void bindScheme() {
        if (schemeResponse == null || schemeResponse.loyalty_scheme == null || schemeResponse.logged_in_user_data == null) {
            AppHelper.showRetry(emptyView, AppHelper.STATUS_EMPTY, "RETRY", new LoyaltyRetryClickListener(this));
            return;
        }

        try {
            // If reading the name fails, the title falls back to the default.
            setToolbarTitle(schemeResponse.loyalty_scheme.name);
        } catch (Exception ex) {
            setToolbarTitle("Loyalty Scheme");
        }

        List<LoyaltySchemeSlab> slabs = schemeResponse.loyalty_scheme.slabs;
        if (slabs != null) {
            // Clearing first keeps repeated binds from doubling the rows.
            slabAdapter.slabs.clear();
            // Slabs with a lower limit of 0 are removed from the response's own list, so they are
            // neither shown nor kept. For example, limits 0, 100 and 250 leave rows for 100 and
            // 250.
            ListIterator<LoyaltySchemeSlab> iterator = slabs.listIterator();
            while (iterator.hasNext()) {
                LoyaltySchemeSlab slab = iterator.next();
                if (slab.lower_limit == 0) {
                    iterator.remove();
                }
            }
            slabAdapter.slabs.addAll(slabs);
            slabAdapter.notifyDataSetChanged();
        }

        nameText.setText(schemeResponse.loyalty_scheme.name.toUpperCase(Locale.US));

        // A minimum of 1 gives "transaction"; 2 or more gives "transactions".
        String transactionText = schemeResponse.loyalty_scheme.minimum_purchase_count > 1 ? "transactions" : "transaction";
        if (schemeResponse.logged_in_user_data != null) {
            // A remaining count above 0 gives text like "Make 2 transactions to be eligible". At 0
            // or below, the text reports the scheme's minimum instead, for example "You've made 3
            // transactions, you're in!".
            if (schemeResponse.logged_in_user_data.purchase_remaining_count > 0) {
                String remainingText = schemeResponse.logged_in_user_data.purchase_remaining_count > 1 ? "transactions" : "transaction";
                transactionCountText.setText(TextUtils.expandTemplate("Make ^1 ^2 to be eligible", String.valueOf(schemeResponse.logged_in_user_data.purchase_remaining_count), remainingText));
            } else {
                transactionCountText.setText(TextUtils.expandTemplate("You've made ^1 ^2, you're in!", String.valueOf(schemeResponse.loyalty_scheme.minimum_purchase_count), transactionText));
            }
        } else {
            transactionCountText.setText(TextUtils.expandTemplate("Make ^1 ^2 to be eligible", String.valueOf(schemeResponse.loyalty_scheme.minimum_purchase_count), transactionText));
        }

        Date startDate = schemeResponse.loyalty_scheme.start_time;
        // Both dates use the "MMMM d, yyyy" pattern in the device's default locale: full month
        // name, day, then four-digit year.
        String startDateString = new SimpleDateFormat("MMMM d, yyyy").format(startDate);

        Date endDate = schemeResponse.loyalty_scheme.end_time;
        String endDateString = new SimpleDateFormat("MMMM d, yyyy").format(endDate);

        // The minimum count and the two dates are each wrapped in a bold span, so expandTemplate
        // keeps them bold when it places them into the template. The start and end spans are each
        // passed twice to fill two pairs of placeholders.
        SpannableStringBuilder str = new SpannableStringBuilder(String.format(Locale.ENGLISH, "%d", schemeResponse.loyalty_scheme.minimum_purchase_count));
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length(), 0);
        SpannableStringBuilder startEndDate = new SpannableStringBuilder(String.format("%s", startDateString));
        startEndDate.setSpan(new StyleSpan(Typeface.BOLD), 0, startEndDate.length(), 0);
        SpannableStringBuilder ed = new SpannableStringBuilder(String.format("%s", endDateString));
        ed.setSpan(new StyleSpan(Typeface.BOLD), 0, ed.length(), 0);

        // The description gets the plain date strings, not the bold ones.
        descriptionText.setText(TextUtils.expandTemplate(getText(R.string.do_dooni_char_description),
                startDateString, endDateString));

        eligibilityText.setText(TextUtils.expandTemplate(getString(R.string.template_bonus_eligibility), str, startEndDate, ed, startEndDate, ed));

        termsText.setText(TextUtils.expandTemplate(getString(R.string.template_bonus_eligibility), str, startEndDate, ed, startEndDate, ed));

        nextSlabText.setText(String.format("Make %d Transactions", schemeResponse.loyalty_scheme.minimum_purchase_count));

        UserLoyaltySchemeData user;
        try {
            user = schemeResponse.logged_in_user_data;
        } catch (Exception ex) {
            currentBonusText.setText("N/A");
            nextSlabText.setText("N/A");
            nextBonusText.setText("N/A");
            getBonusText.setText("N/A");
            return;
        }

        try {
            // With no current slab, the bonus reads ₹0 instead of N/A.
            int currentBonus = user.current_slab != null ? user.current_slab.bonus : 0;
            currentBonusText.setText("₹" + currentBonus);
        } catch (Exception ex) {
            currentBonusText.setText("N/A");
        }

        try {
            // Total cashback earned, pending plus confirmed: 40 + 60 shows ₹100. This replaces the
            // "Make N Transactions" text set above.
            int nextSlabBeyond = user.pending_cb_earned + user.confirmed_cb_earned;

            nextSlabText.setText("₹" + nextSlabBeyond);
        } catch (Exception ex) {
            nextSlabText.setText("N/A");
        }

        try {
            // The amount still needed to reach the target slab is its lower limit minus all
            // cashback earned so far, for example 250 - (40 + 60) = ₹150. A null target slab
            // throws here and leaves "N/A".
            int nextBonus = user.target_slab.lower_limit - (user.pending_cb_earned + user.confirmed_cb_earned);

            nextBonusText.setText("₹" + nextBonus);
        } catch (Exception ex) {
            nextBonusText.setText("N/A");
        }

        try {
            // A null target slab also throws here, so the bonus to get reads "N/A".
            int targetBonus = user.target_slab.bonus;
            getBonusText.setText("₹" + targetBonus);
        } catch (Exception ex) {
            getBonusText.setText("N/A");
        }

        try {
            // With no target slab, the next-bonus and get-bonus rows are hidden and the no-target
            // message is shown instead.
            if (user.target_slab == null) {
                nextBonusLabel.setVisibility(View.GONE);
                nextBonusText.setVisibility(View.GONE);
                getBonusLabel.setVisibility(View.GONE);
                getBonusText.setVisibility(View.GONE);
                noTargetText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            schemeResponse = getArguments().getParcelable("DATA");
        }

        if (schemeResponse == null) {
            if (emptyView != null) {
                emptyView.showDefault();
            }

            Call<LoyaltySchemeResponseModel> schemeModelCall = RestClient.REST_CLIENT.getUserLoyaltyScheme();
            schemeModelCall.enqueue(new LoyaltySchemeCallBack(this, schemeModelCall));
        }
    }

    /**
     * Shows each remaining slab as a row with its lower limit and its bonus. bindScheme fills this
     * list and calls notifyDataSetChanged after changing it.
     */
    private class SlabAdapter extends RecyclerView.Adapter {

        private List<LoyaltySchemeSlab> slabs = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.rowitem_bonus_cahsback_scheme, parent, false);
            return new SlabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SlabViewHolder viewHolder = (SlabViewHolder) holder;

            LoyaltySchemeSlab slab = slabs.get(position);

            // The lower limit goes in the confirmed cashback column and the bonus in the bonus
            // column. For example, a slab of 100 with bonus 20 reads "Rs. 100" and "Rs. 20".
            viewHolder.cashbackConfirmedText.setText(String.format("Rs. %d", slab.lower_limit));
            viewHolder.bonusCashbackText.setText(String.format("Rs. %d", slab.bonus));
        }

        @Override
        public int getItemCount() {
            return slabs.size();
        }

        class SlabViewHolder extends RecyclerView.ViewHolder {

            TextView cashbackConfirmedText;
            TextView bonusCashbackText;

            SlabViewHolder(View itemView) {
                super(itemView);

                cashbackConfirmedText = itemView.findViewById(R.id.tvCashbackConfirmed);
                bonusCashbackText = itemView.findViewById(R.id.tvBonusCashback);
            }
        }
    }

    /**
     * Stores the caller's scheme under the "DATA" key, which onCreate reads back so that no
     * request is made. Passing null data leads to a request.
     */
    public static LoyaltySchemeFragment newInstance(LoyaltySchemeResponseModel data) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", data);
        LoyaltySchemeFragment fragment = new LoyaltySchemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the loading state, then starts a fresh request. Each call enqueues a new Call and
     * callback, so repeated taps send repeated requests.
     */
    void reload() {
        if (emptyView != null) {
            emptyView.showDefault();
        }

        Call<LoyaltySchemeResponseModel> schemeModelCall = RestClient.REST_CLIENT.getUserLoyaltyScheme();
        schemeModelCall.enqueue(new LoyaltySchemeCallBack(this, schemeModelCall));
    }
}
