/*
 * Row view for one recent activity entry. The constructor inflates the layout and caches its child
 * views. bind fills them from a RecentActivityModelV2 and attaches click handlers to the row and,
 * when the entry has a claim, to its claim number. The amount text carries a coloured status dot
 * chosen from the entry's status.
 */
package in.welrotro.androidapp.mvvm.profile.activity.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.RecentActivityModelV2;

import java.util.Locale;

import app.device.DateUtils2;

import com.crashlytics.android.Crashlytics;

import app.ui.adapter.ItemBinder;

public class RecentActivityWidgetV2 extends RelativeLayout implements ItemBinder {
    public static final int DEFAULT_VALUE = 0;
    public ConstraintLayout activityItemLayout;
    public TextView amountView;
    public TextView claimNumberView;
    public Context context;
    public TextView dateView;
    public Listener listener;
    public TextView nameView;
    public TextView typeView;

    public interface Listener {
    }

    public RecentActivityWidgetV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
        // Inflated with attachToRoot false and then added through addView, so the inflated root
        // becomes a child of this RelativeLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_recent_activity_v2, this, false);
        this.activityItemLayout = (ConstraintLayout) inflate.findViewById(R.id.consraintLayoutActivityItem);
        this.dateView = (TextView) inflate.findViewById(R.id.tvDate);
        this.amountView = (TextView) inflate.findViewById(R.id.tvAmount);
        this.nameView = (TextView) inflate.findViewById(R.id.tvName);
        this.typeView = (TextView) inflate.findViewById(R.id.tvType);
        this.claimNumberView = (TextView) inflate.findViewById(R.id.tvClaimNumber);
        addView(inflate);
    }

    /**
     * Upper-cases only the first character, so "pending" becomes "Pending". An empty string makes
     * charAt throw; that exception is logged and the input is returned unchanged. The same happens
     * for null, which is returned as null.
     */
    public final String capitalizeFirst(String str) {
        try {
            return !Character.isUpperCase(str.charAt(0)) ? Character.toUpperCase(str.charAt(0)) + str.substring(1) : str;
        } catch (Exception e) {
            Crashlytics.logException(e);
            return str;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void bind(Object item, int position) {
        String amountText;
        RecentActivityModelV2 recentActivityModelV2 = (RecentActivityModelV2) item;
        // For a null item no view is updated. The cast above runs before this check.
        if (recentActivityModelV2 != null) {
            this.nameView.setText(recentActivityModelV2.name);
            this.dateView.setText(DateUtils2.formatDate(recentActivityModelV2.date));
            this.typeView.setText(recentActivityModelV2.type);
            this.activityItemLayout.setOnClickListener(new ActivityItemClickListener(this, recentActivityModelV2));
            // The claim number is set to GONE rather than left alone, because the same view can be
            // bound again to an item without a claim.
            if (recentActivityModelV2.userClaim != null) {
                this.claimNumberView.setOnClickListener(new WidgetClickListener(this, recentActivityModelV2, 0));
                this.claimNumberView.setVisibility(View.VISIBLE);
                this.claimNumberView.setText(TextUtils.expandTemplate(this.context.getString(R.string.claim_no), new SpannableString(recentActivityModelV2.userClaim.ticketId)));
            } else {
                this.claimNumberView.setVisibility(View.GONE);
            }
            // Whole-number form of the amount, so 120.6 becomes "121". Locale.US keeps the digits
            // ASCII whatever the device locale. Cashback entries use WelroTro.formatAmount
            // instead.
            String format = String.format(Locale.US, "%.0f", new Object[]{Float.valueOf(recentActivityModelV2.amount)});
            if (recentActivityModelV2.type.equalsIgnoreCase("cashback")) {
                amountText = WelroTro.formatAmount(recentActivityModelV2.amount);
            } else {
                amountText = format;
            }
            this.amountView.setText(TextUtils.expandTemplate(this.context.getString(R.string.activity_amount), new SpannableString(amountText)));
            // Yellow is the default for a null or unrecognised status. "success" or "confirmed"
            // gives green, and "cancelled" or "failed" gives red, all compared ignoring case.
            int statusIcon = R.drawable.circle_yellow_small_inset;
            String status = recentActivityModelV2.status;
            if (status != null) {
                if (status.equalsIgnoreCase("success") || recentActivityModelV2.status.equalsIgnoreCase("confirmed")) {
                    statusIcon = R.drawable.circle_green_small_inset;
                } else if (recentActivityModelV2.status.equalsIgnoreCase("cancelled") || recentActivityModelV2.status.equalsIgnoreCase("failed")) {
                    statusIcon = R.drawable.circle_red_small_inset;
                }
            }
            // The dot is drawn at the start side of the amount text, so it follows right-to-left
            // layouts.
            this.amountView.setCompoundDrawablesRelativeWithIntrinsicBounds(statusIcon, 0, 0, 0);
        }
    }
}
