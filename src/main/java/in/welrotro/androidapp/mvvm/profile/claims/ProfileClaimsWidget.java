/*
 * Row view for one user claim. The constructor inflates the claim row layout and caches its text
 * views. bind fills the store name, claim number, date and amount from a UserClaim and marks the
 * amount with an icon chosen from the claim's status.
 */
package in.welrotro.androidapp.mvvm.profile.claims;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.welrotro.androidapp.R;
import in.welrotro.androidapp.retrofit.UserClaim;

import app.device.DateUtils2;

import app.ui.adapter.ItemBinder;

public class ProfileClaimsWidget extends RelativeLayout implements ItemBinder {
    public Context context;
    public TextView dateView;
    public TextView amountView;
    public TextView claimNumberView;
    public TextView storeNameView;

    public ProfileClaimsWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.rowitem_claims, this, false);
        this.storeNameView = (TextView) inflate.findViewById(R.id.tvStoreName);
        this.dateView = (TextView) inflate.findViewById(R.id.tvDate);
        this.amountView = (TextView) inflate.findViewById(R.id.tvAmount);
        this.claimNumberView = (TextView) inflate.findViewById(R.id.tvClaimNumber);
        addView(inflate);
    }

    @Override
    public final void bind(Object item, int position) {
        UserClaim userClaim = (UserClaim) item;
        if (userClaim != null) {
            this.storeNameView.setText(userClaim.merchantName);
            this.claimNumberView.setText(TextUtils.expandTemplate(this.context.getString(R.string.claim_no), new SpannableString(userClaim.ticketId)));
            this.dateView.setText(DateUtils2.formatDate(userClaim.addedOn));
            // ic_claims_queston_inset is the default icon. "On Hold" gives yellow. "Resolved"
            // gives green unless the internal status is "Cashback Not Found", which gives red. Any
            // other status keeps the default. All comparisons ignore case.
            int statusIcon = R.drawable.ic_claims_queston_inset;
            if (userClaim.status.equalsIgnoreCase("On Hold")) {
                statusIcon = R.drawable.circle_yellow_small_inset;
            } else if (userClaim.status.equalsIgnoreCase("Resolved")) {
                String internalStatus = userClaim.internalStatus;
                if (!internalStatus.equalsIgnoreCase("Cashback Not Found")) {
                    statusIcon = R.drawable.circle_green_small_inset;
                } else {
                    statusIcon = R.drawable.circle_red_small_inset;
                }
            }
            // Claims without shopping data show "--" in place of an amount. Otherwise the amount's
            // String.valueOf text is used unformatted, without the rounding that
            // RecentActivityWidgetV2 applies.
            String amountText = "--";
            if (userClaim.hasShoppingData) {
                amountText = String.valueOf(userClaim.amount);
            }
            // Fills the same activity_amount template as RecentActivityWidgetV2; expandTemplate
            // puts the text in place of the template's ^1 placeholder.
            this.amountView.setText(TextUtils.expandTemplate(this.context.getString(R.string.activity_amount), amountText));
            this.amountView.setCompoundDrawablesRelativeWithIntrinsicBounds(statusIcon, 0, 0, 0);
        }
    }
}
