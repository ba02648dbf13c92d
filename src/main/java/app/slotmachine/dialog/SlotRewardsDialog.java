/*
 * Shows a full-screen list of slot machine symbols, one row per Symbol, with a close button. The
 * constructor only stores the symbols and the outside-touch setting. onCreate builds the adapter,
 * sizes the window, attaches the list and passes the symbols to the adapter.
 */
package app.slotmachine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ui.adapter.BaseRecyclerAdapter;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.Symbol;
import in.welrotro.androidapp.widget.rowitems.SlotMachineRewardsWidget;

import java.util.ArrayList;

public class SlotRewardsDialog extends Dialog implements View.OnClickListener {

    /**
     * Declared without a type argument; in this class it is assigned only from the constructor's
     * ArrayList of Symbol.
     */
    public ArrayList symbols;
    public RecyclerView rewardsView;
    public ImageView closeButton;
    public RewardsAdapter rewardsAdapter;


    /**
     * outsideCancelable decides whether a touch outside the dialog closes it.
     */
    public SlotRewardsDialog (Context context, ArrayList<Symbol> symbols, boolean outsideCancelable) {
        super(context);
        this.symbols = symbols;
        setCanceledOnTouchOutside(outsideCancelable);
    }


    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.ivCross: {
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created on each onCreate, before the list view it is attached to is
        // found.
        rewardsAdapter = new RewardsAdapter();
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_slot_machine_rewards);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        closeButton = (ImageView) findViewById(R.id.ivCross);
        closeButton.setOnClickListener(this);
        rewardsView = (RecyclerView) findViewById(R.id.rvRewards);
        rewardsView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rewardsView.setAdapter(rewardsAdapter);
        rewardsView.setVerticalScrollBarEnabled(true);
        // A null or empty symbol list skips setItems, so the adapter keeps whatever items it was
        // built with.
        if (symbols != null && symbols.size() > 0) {
            rewardsAdapter.setItems(symbols);
        }
    }

    private class RewardsAdapter extends BaseRecyclerAdapter<Symbol, SlotMachineRewardsWidget> {

        public RewardsAdapter () {
            super(R.layout.rowitem_slot_machine_rewards, false);
        }
    }
}
