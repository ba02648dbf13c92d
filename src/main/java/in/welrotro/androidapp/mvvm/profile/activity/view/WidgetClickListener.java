/*
 * Collects the fields of the row's attached claim into parallel label and value lists through
 * ActivityItemClickListener.add, which drops empty entries, and opens the same details screen that
 * ActivityItemClickListener uses.
 */
package in.welrotro.androidapp.mvvm.profile.activity.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.device.DateUtils2;

import in.welrotro.androidapp.activities.ProfileActivitiesDetailsActivity;
import in.welrotro.androidapp.retrofit.RecentActivityModelV2;
import in.welrotro.androidapp.retrofit.UserClaim;

/**
 * Tap on the claim number of a recent-activity row: opens the details screen with the claim
 * attached to that activity. The index only told the merged listener classes apart.
 */
public class WidgetClickListener implements View.OnClickListener {
    public final RecentActivityWidgetV2 widget;
    public final RecentActivityModelV2 model;
    public final int index;

    public WidgetClickListener(RecentActivityWidgetV2 widget, RecentActivityModelV2 model, int index) {
        this.widget = widget;
        this.model = model;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        UserClaim claim = model.userClaim;
        // A row without a claim ignores the tap.
        if (claim == null) {
            return;
        }
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        ActivityItemClickListener.add(keys, values, "Claim No", claim.ticketId);
        ActivityItemClickListener.add(keys, values, "Store", claim.merchantName);
        ActivityItemClickListener.add(keys, values, "Claim Type", claim.claimType);
        ActivityItemClickListener.add(keys, values, "Status", claim.status);
        ActivityItemClickListener.add(keys, values, "Cashback Status", claim.internalStatus);
        // addedOn is formatted through DateUtils2, while outclickDate is shown as the string it
        // already is.
        if (claim.addedOn != null) {
            ActivityItemClickListener.add(keys, values, "Filed On", DateUtils2.formatDate(claim.addedOn));
        }
        ActivityItemClickListener.add(keys, values, "Purchase Date", claim.outclickDate);
        // The amount row exists only when hasShoppingData is set, and uses String.valueOf rather
        // than WelroTro.formatAmount, so it shows the raw number.
        if (claim.hasShoppingData) {
            ActivityItemClickListener.add(keys, values, "Amount", String.valueOf(claim.amount));
        }
        Context context = widget.context;
        Intent intent = new Intent(context, ProfileActivitiesDetailsActivity.class);
        // Same extra keys as ActivityItemClickListener, so the details screen reads either list
        // the same way.
        intent.putExtra("ACTIVITY_KEY", keys);
        intent.putExtra("ACTIVITY_VALUE", values);
        context.startActivity(intent);
    }
}
