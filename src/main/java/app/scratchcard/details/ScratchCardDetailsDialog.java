/*
 * Shows a dialog with a user's scratch-card bonus totals and, below them, a list of scratched
 * cards. newInstance packs the card list and bonus into the fragment arguments, and onCreate reads
 * them back into fields and builds the adapter. onCreateView then inflates the layout, fills the
 * three balance labels and hands the list to the adapter. The keys written in newInstance must
 * match the ones read in onCreate.
 */
package app.scratchcard.details;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.BaseRecyclerAdapter;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchCardUserBonus;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchedScratchCard;
import in.welrotro.androidapp.widget.ScratchDetailsWidget;

import java.util.ArrayList;

public class ScratchCardDetailsDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Set in onCreate from the saved state or the arguments; stays null if neither bundle holds
     * the keys.
     */
    public ArrayList<ScratchedScratchCard> scratchCards;
    public ScratchCardUserBonus userBonus;
    public TextView    totalBalanceView;
    public TextView    availableBalanceView;
    public TextView    pendingBalanceView;
    public TextView    historyLabel;
    public RecyclerView transactionsView;
    public ImageView   closeButton;

    public ScratchCardAdapter adapter;

    /**
     * Use this factory rather than the constructor, since onCreate reads both values back from the
     * arguments under these same keys.
     */
    public static ScratchCardDetailsDialog newInstance (ArrayList<ScratchedScratchCard> scratchCards, ScratchCardUserBonus userBonus) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("key_scratch_card_list", scratchCards);
        args.putParcelable("key_scratch_user_bonus", userBonus);
        ScratchCardDetailsDialog fragment = new ScratchCardDetailsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied here because a DialogFragment's style has to be set before its
        // dialog is created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        // When the saved state is missing or lacks the keys, the arguments bundle is used instead.
        // Both bundles are read under the same keys.
        if (savedInstanceState == null || !savedInstanceState.containsKey("key_scratch_card_list")) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            scratchCards = savedInstanceState.getParcelableArrayList("key_scratch_card_list");
            userBonus = savedInstanceState.getParcelable("key_scratch_user_bonus");
        }
        // Created before any view exists so onCreateView can attach it straight to the list.
        adapter = new ScratchCardAdapter(R.layout.rowitem_scratch_details_widget);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scratched_cards_details, container, false);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        String rupeePrefix = "Rs. ";
        totalBalanceView = (TextView) view.findViewById(R.id.tvTotalBalance);
        availableBalanceView = (TextView) view.findViewById(R.id.tvAvailableBalance);
        pendingBalanceView = (TextView) view.findViewById(R.id.tvPendingBalance);
        historyLabel = (TextView) view.findViewById(R.id.lblScratchCardHistory);
        transactionsView = (RecyclerView) view.findViewById(R.id.lvTransactions);
        transactionsView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        transactionsView.setAdapter(adapter);
        // Nested scrolling is turned off for the list, so it does not dispatch nested scroll
        // events to a scrolling parent.
        transactionsView.setNestedScrollingEnabled(false);

        closeButton = (ImageView) view.findViewById(R.id.ivCross);
        closeButton.setOnClickListener(new CloseClickListener(this));

        if (userBonus != null) {
            // Each balance is shown after the prefix, e.g. a total_bonus of 150 displays as "Rs.
            // 150".
            totalBalanceView.setText(rupeePrefix + userBonus.total_bonus);
            availableBalanceView.setText(rupeePrefix + userBonus.confirmed_bonus);
            pendingBalanceView.setText(rupeePrefix + userBonus.pending_bonus);
            // The history appears only when the total is positive and at least one card exists; a
            // total of 0 or an empty list hides both the label and the list.
            if (userBonus.total_bonus > 0 && scratchCards.size() > 0) {
                historyLabel.setVisibility(View.VISIBLE);
                transactionsView.setVisibility(View.VISIBLE);
            } else {
                historyLabel.setVisibility(View.GONE);
                transactionsView.setVisibility(View.GONE);
            }
        } else {
            // Without bonus data the history is shown, and the balance labels keep their layout
            // text.
            historyLabel.setVisibility(View.VISIBLE);
            transactionsView.setVisibility(View.VISIBLE);
        }
        adapter.addItems(scratchCards);
        return view;
    }

    private class ScratchCardAdapter extends BaseRecyclerAdapter<ScratchedScratchCard, ScratchDetailsWidget> {
        public ScratchCardAdapter (int layoutId) {
            super(layoutId, false);
        }
    }


}
