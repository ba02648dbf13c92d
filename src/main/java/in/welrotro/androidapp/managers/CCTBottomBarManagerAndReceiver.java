/*
 * Styles the coupons, rates and tips buttons of a Custom Tabs bottom bar and turns taps on them
 * into a details screen. The static helpers restyle the buttons' RemoteViews and create a
 * broadcast PendingIntent per button. Each PendingIntent carries the store model as Gson JSON plus
 * three visibility flags. When a button is tapped, onReceive picks the clicked button from the
 * intent action and starts CCTBottomDetailsActivity with the same data.
 */
package in.welrotro.androidapp.managers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.gson.Gson;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.R;
import in.welrotro.androidapp.activities.CCTBottomDetailsActivity;
import in.welrotro.androidapp.retrofit.DetailedStoreModel;

import androidx.core.graphics.drawable.DrawableKt;

public class CCTBottomBarManagerAndReceiver extends BroadcastReceiver {
    public static final int defaultValue = 0;

    /**
     * Gives a button its greyed icon and text color, selected by its container view id. Coupons
     * keeps the default containerId. An unrecognized buttonType leaves the drawable null and
     * reaches the hide branch with containerId -1. A known button whose drawable fails to load
     * also reaches the hide branch.
     */
    public static void setDisabledButtonStyle(Context context, RemoteViews views, int buttonType) {
        Drawable disabledButtonDrawable = null;
        int imageDrawableId = -1, textId = -1, containerId = R.id.couponsButton;

        if (buttonType == R.id.couponsButton) {
            disabledButtonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cct_coupons_disabled);
            imageDrawableId = R.id.couponsIcon;
            textId = R.id.couponsText;
        } else if (buttonType == R.id.ratesButton) {
            disabledButtonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cct_rates_disabled);
            imageDrawableId = R.id.ratesIcon;
            containerId = R.id.ratesButton;
            textId = R.id.ratesText;
        } else if (buttonType == R.id.tipsButton) {
            disabledButtonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cct_tips_disabled);
            imageDrawableId = R.id.tipsIcon;
            containerId = R.id.tipsButton;
            textId = R.id.tipsText;
        } else {
            containerId = -1;
        }

        if (disabledButtonDrawable != null) {
            // RemoteViews takes the icon as a bitmap here, so the drawable is drawn to a bitmap at
            // its intrinsic width and height.
            views.setImageViewBitmap(imageDrawableId, DrawableKt.toBitmap(disabledButtonDrawable, disabledButtonDrawable.getIntrinsicWidth(), disabledButtonDrawable.getIntrinsicHeight(), null));
            Resources resources = context.getResources();
            // Resources.getColor with a Theme argument exists only from API 23, so older devices
            // use the single-argument call.
            views.setTextColor(textId, Build.VERSION.SDK_INT >= 23
                    ? ResourcesCompat.getColor(resources, R.color.button_disable, null)
                    : resources.getColor(R.color.button_disable));
        } else {
            views.setViewVisibility(containerId, View.GONE);
        }
    }

    /**
     * Sets the enabled icon for the coupons, rates or tips button, drawn to a bitmap at its
     * intrinsic size, the same way as the disabled style.
     */
    public static void setButtonIcons(Context context, RemoteViews views, int buttonType) {
        Drawable buttonDrawable = null;
        int buttonDrawableId = -1;

        if (buttonType == R.id.couponsButton) {
            buttonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cct_coupons);
            buttonDrawableId = R.id.couponsIcon;
        } else if (buttonType == R.id.ratesButton) {
            buttonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cct_rates);
            buttonDrawableId = R.id.ratesIcon;
        } else if (buttonType == R.id.tipsButton) {
            buttonDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_cct_tips);
            buttonDrawableId = R.id.tipsIcon;
        }

        views.setImageViewBitmap(buttonDrawableId, DrawableKt.toBitmap(buttonDrawable, buttonDrawable.getIntrinsicWidth(), buttonDrawable.getIntrinsicHeight(), null));
    }

    public static PendingIntent createPendingIntent(Context applicationContext, DetailedStoreModel model, int viewId, boolean showRatesButton, boolean showCouponsButton, boolean showTipsButton) {
        Intent intent = new Intent(applicationContext, CCTBottomBarManagerAndReceiver.class);
        String detailsJson = new Gson().toJson(model);

        // Any viewId other than rates or coupons becomes the tips action, and onReceive maps
        // actions back with the same default.
        if (viewId == R.id.ratesButton) {
            intent.setAction("rates");
        } else if (viewId == R.id.couponsButton) {
            intent.setAction("coupons");
        } else {
            intent.setAction("tips");
        }

        // The values are also stored in static fields. onReceive reads these fields rather than
        // the extras while they are set, so it sees the most recent call's values, even when an
        // existing PendingIntent still holds older extras. If the process was restarted and the
        // fields are empty, onReceive falls back to the extras.
        WelroTro.storeDetails = detailsJson;
        WelroTro.showRatesButton = showRatesButton;
        WelroTro.showCouponsButton = showCouponsButton;
        WelroTro.showTipsButton = showTipsButton;

        intent.putExtra("storeDetails", detailsJson);
        intent.putExtra("showRatesButton", showRatesButton);
        intent.putExtra("showCouponsButton", showCouponsButton);
        intent.putExtra("showTipsButton", showTipsButton);

        // All buttons share request code 0, and PendingIntent matching ignores extras, so the
        // action alone keeps the three buttons' PendingIntents apart. A later call with the same
        // action reuses that PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S onward a mutability flag is required. FLAG_UPDATE_CURRENT replaces the
            // extras of an existing matching PendingIntent, so onReceive's fallback sees this call's
            // values.
            return PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String details = WelroTro.storeDetails;
        // The store JSON alone picks the source, and the three flags follow it, so details and
        // flags always come from the same source.
        boolean fromStatics = details != null;
        if (!fromStatics) {
            details = intent.getStringExtra("storeDetails");
        }

        int from = R.id.tipsButton;

        if (intent.getAction().equals("rates")) {
            from =  R.id.ratesButton;
        } else if (intent.getAction().equals("coupons")) {
            from = R.id.couponsButton;
        }

        // When the flags are read from extras, a missing flag counts as false.
        boolean showRatesButton = fromStatics ? WelroTro.showRatesButton : intent.getBooleanExtra("showRatesButton", false);
        boolean showCouponsButton = fromStatics ? WelroTro.showCouponsButton : intent.getBooleanExtra("showCouponsButton", false);
        boolean showTipsButton = fromStatics ? WelroTro.showTipsButton : intent.getBooleanExtra("showTipsButton", false);

        Intent popUpDialog = new Intent(context, CCTBottomDetailsActivity.class);
        popUpDialog.putExtra("storeDetails", details);
        // Sends the clicked button's view id under the Custom Tabs extra name for the clicked view
        // id.
        popUpDialog.putExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", from);
        popUpDialog.putExtra("showRatesButton", showRatesButton);
        popUpDialog.putExtra("showCouponsButton", showCouponsButton);
        popUpDialog.putExtra("showTipsButton", showTipsButton);
        // A receiver's context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        popUpDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(popUpDialog);
    }
}
