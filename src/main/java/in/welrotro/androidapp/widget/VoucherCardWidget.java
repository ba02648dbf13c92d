/*
 * Shows a voucher account as a card with a name line and a balance line, both filled by
 * onItemClick.
 */
package in.welrotro.androidapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.transferaccounts.VoucherAccountDetailsModel;

@SuppressWarnings("unused")
public class VoucherCardWidget extends RelativeLayout implements ItemClickCallback<VoucherAccountDetailsModel> {

    public TextView nameView;
    public TextView balanceView;

    /**
     * This constructor inflates nothing, so nameView and balanceView stay null; only the attribute
     * constructor below inflates the card layout.
     */
    public VoucherCardWidget(Context context) {
        super(context);
    }

    public VoucherCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_giftcard, this, true);

        nameView = (TextView) findViewById(R.id.tvVoucherName);
        balanceView = (TextView) findViewById(R.id.tvVoucherBalance);
    }

    @Override
    public void onItemClick(VoucherAccountDetailsModel account, int position) {
        nameView.setText(account.name);
        // The balance line is built from the position argument, not from any field of the account.
        balanceView.setText("Rs. " + position);
    }
}
