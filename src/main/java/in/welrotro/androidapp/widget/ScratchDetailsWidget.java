/*
 * Binds a ScratchedScratchCard into the same row layout that RecentActivityWidget uses. The
 * store-name view becomes a fixed "Scratch card" title, the type is fixed to "Extra Cashback", and
 * the status icon follows the same color rules.
 */
package in.welrotro.androidapp.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DateUtils2;
import app.ui.clicklisteners.ItemClickCallback;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.scratchcard.ScratchedScratchCard;

public class ScratchDetailsWidget extends RelativeLayout implements ItemClickCallback<ScratchedScratchCard> {
    public ImageView statusIcon;

    public TextView dateView;
    public TextView amountView;
    public TextView typeView;
    public TextView titleView;

    public ScratchDetailsWidget(Context context) {
        this(context, null);
    }

    public ScratchDetailsWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_recent_activity, this, true);

        dateView = (TextView) findViewById(R.id.tvDate);
        amountView = (TextView) findViewById(R.id.tvAmount);
        statusIcon = (ImageView) findViewById(R.id.imgStatus);
        titleView = (TextView) findViewById(R.id.tvStoreName);
        typeView = (TextView) findViewById(R.id.tvType);
    }

    @Override
    public void onItemClick(ScratchedScratchCard item, int position) {
        // A null item leaves the row unchanged.
        if(item != null) {
            titleView.setText("Scratch card");
            typeView.setText("Extra Cashback");
            dateView.setText(DateUtils2.formatDate(item.transaction_purchase_date));
            // The amount is appended in its default string form, without the whole-number
            // formatting that RecentActivityWidget applies.
            amountView.setText("Rs. " + item.amount);
            // Yellow by default or for an unknown status, green for success or confirmed, red for
            // cancelled or failed, compared without case.
            int statusColor = R.color.status_yellow;
            if (item.status != null) {
                if (item.status.equalsIgnoreCase("success") || item.status.equalsIgnoreCase("confirmed"))
                    statusColor = R.color.status_green;
                else if (item.status.equalsIgnoreCase("cancelled") || item.status.equalsIgnoreCase("failed"))
                    statusColor = R.color.status_red;
            }
            statusIcon.setColorFilter(ContextCompat.getColor(getContext(), statusColor));
        }
    }
}
