/*
 * Builds a label list and a matching value list from the row's model in a fixed display order,
 * then starts the details screen with both. add keeps the two lists aligned by adding to both or
 * to neither, and WidgetClickListener reuses it for claim details.
 */
package in.welrotro.androidapp.mvvm.profile.activity.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import app.device.DateUtils2;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.activities.ProfileActivitiesDetailsActivity;
import in.welrotro.androidapp.retrofit.RecentActivityModelV2;

/**
 * Opens the transaction details screen for one recent-activity row. The details screen reads
 * two parallel string lists, labels under "ACTIVITY_KEY" and values under "ACTIVITY_VALUE".
 */
public class ActivityItemClickListener implements View.OnClickListener {
    public final RecentActivityWidgetV2 widget;
    public final RecentActivityModelV2 model;

    public ActivityItemClickListener(RecentActivityWidgetV2 widget, RecentActivityModelV2 model) {
        this.widget = widget;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        add(keys, values, "Name", model.name);
        add(keys, values, "Store", model.store_name);
        add(keys, values, "Bonus", model.bonus_name);
        add(keys, values, "Type", model.type);
        add(keys, values, "Status", model.status);
        // Amount is always formatted and offered to add; sale amount only when above zero, so a
        // sale amount of 0 shows no row.
        add(keys, values, "Amount", WelroTro.formatAmount(model.amount));
        if (model.sale_amount > 0) {
            add(keys, values, "Sale Amount", WelroTro.formatAmount(model.sale_amount));
        }
        // Dates are formatted only when set, so DateUtils2.formatDate is never called with null
        // here.
        if (model.date != null) {
            add(keys, values, "Date", DateUtils2.formatDate(model.date));
        }
        if (model.expected_payment_date != null) {
            add(keys, values, "Expected Payment Date", DateUtils2.formatDate(model.expected_payment_date));
        }
        add(keys, values, "Transaction Id", model.public_id);
        // The claim number appears only when a claim is attached and its ticketId is not empty.
        if (model.userClaim != null) {
            add(keys, values, "Claim No", model.userClaim.ticketId);
        }
        // The screen is started from the widget's context rather than from the tapped view.
        Context context = widget.context;
        Intent intent = new Intent(context, ProfileActivitiesDetailsActivity.class);
        intent.putExtra("ACTIVITY_KEY", keys);
        intent.putExtra("ACTIVITY_VALUE", values);
        context.startActivity(intent);
    }

    /** Rows with no value are left out. */
    public static void add(ArrayList<String> keys, ArrayList<String> values, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, and skipping both lists together keeps index
        // i of keys paired with index i of values.
        if (!TextUtils.isEmpty(value)) {
            keys.add(key);
            values.add(value);
        }
    }
}
