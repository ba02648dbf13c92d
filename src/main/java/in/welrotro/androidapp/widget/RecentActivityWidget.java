/*
 * Shows one RecentActivityModel as a row with type, name, a whole-rupee amount, a formatted date
 * and a status-colored icon. Scratch-card entries get a blue, clickable type label wired to
 * ScratchCardClickListener. Every other entry gets the label's original colors back and loses its
 * click handler, because the same view can be rebound to a different item.
 */
package in.welrotro.androidapp.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DateUtils2;
import app.ui.clicklisteners.ItemClickCallback;
import app.ui.widget.ScratchCardClickListener;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RecentActivityModel;
import in.welrotro.androidapp.retrofit.ScratchRecentActivityModel;

import java.util.Locale;

public class RecentActivityWidget extends RelativeLayout implements ItemClickCallback<RecentActivityModel> {
    public ImageView statusIcon;

    public TextView dateView;
    public TextView amountView;
    public TextView typeView;
    public TextView storeNameView;

    /**
     * Captured right after inflation, so the non-scratch branch can restore the type label's
     * original colors.
     */
    private ColorStateList defaultTypeColors;

    public Context context;

    public RecentActivityWidget(Context context) {
        this(context, null);
    }

    /**
     * Static accessor for the context passed to the constructor.
     */
    public static Context getWidgetContext(RecentActivityWidget widget) {
        return widget.context;
    }

    public RecentActivityWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentActivityWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_recent_activity, this, true);

        dateView = (TextView) findViewById(R.id.tvDate);
        amountView = (TextView) findViewById(R.id.tvAmount);
        statusIcon = (ImageView) findViewById(R.id.imgStatus);
        storeNameView = (TextView) findViewById(R.id.tvStoreName);
        typeView = (TextView) findViewById(R.id.tvType);
        defaultTypeColors = typeView.getTextColors();
    }

    @Override
    public void onItemClick(RecentActivityModel item, int position) {
        // Type mapping: null becomes "N/A", an exact "Promotional Bonus" is shortened to "Promo.
        // Bonus", and anything else is shown unchanged.
        String type = item.type == null ? "N/A" :
                item.type.equals("Promotional Bonus") ?
                        "Promo. Bonus" : item.type;
        typeView.setText(type);
        storeNameView.setText(item.name != null ? item.name : "N/A");
        // %.0f prints no decimals, and Locale.US keeps the digits independent of the device
        // locale; for example, an amount of 149.6 gives "Rs. 150".
        amountView.setText("Rs. " + String.format(Locale.US, "%.0f", item.amount));
        dateView.setText(DateUtils2.formatDate(item.date));

        // Status color defaults to yellow, which also covers a null or unrecognised status. It
        // becomes green for success or confirmed and red for cancelled or failed, compared without
        // case.
        int statusColor = R.color.status_yellow;
        if (item.status != null) {
            if (item.status.equalsIgnoreCase("success") || item.status.equalsIgnoreCase("confirmed"))
                statusColor = R.color.status_green;
            else if (item.status.equalsIgnoreCase("cancelled") || item.status.equalsIgnoreCase("failed"))
                statusColor = R.color.status_red;
        }
        statusIcon.setColorFilter(ContextCompat.getColor(getContext(), statusColor));

        if (item instanceof ScratchRecentActivityModel) {
            typeView.setTextColor(ContextCompat.getColor(WelroTro.appContext, R.color.dark_sky_blue));
            typeView.setOnClickListener(new ScratchCardClickListener(this, item));
            // Replaces the date set above with a fixed label for scratch-card entries.
            dateView.setText("Total Extra Cashback");
        } else {
            typeView.setTextColor(defaultTypeColors);
            typeView.setOnClickListener(null);
            typeView.setClickable(false);
        }
    }
}
