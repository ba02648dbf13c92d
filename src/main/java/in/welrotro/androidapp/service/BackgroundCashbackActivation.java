/*
 * Performs a notification's cashback activation from a screen with no content of its own. onCreate
 * reads the CD4PushNotification extra, cancels the notification, and either shows
 * CashbackOptionsDialog when there are several out-URL options or calls trackClickOutFor directly.
 * The static getters expose the state set up in onCreate, and showToastFor confirms and finishes.
 */
package in.welrotro.androidapp.service;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.device.AppHelper;
import app.dialogs.CashbackOptionsDialog;
import app.prefs.CustomTabsHelper;
import app.service.callbacks.ShopNowUrlListener;
import app.service.callbacks.StoreClickCallback;

import in.welrotro.androidapp.retrofit.CD4PushNotification;
import in.welrotro.androidapp.retrofit.RestClient;
import in.welrotro.androidapp.retrofit.ShopNowOutUrlModel;
import in.welrotro.androidapp.retrofit.StoreClickResponse;
import in.welrotro.androidapp.retrofit.StoreModel;
import in.welrotro.androidapp.retrofit.contextual.ContextualNotifDataModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * Transparent activity behind a contextual notification's "activate cashback" action (J39): makes
 * the store out-click (with the chosen cashback option when the store offers several, through
 * CashbackOptionsDialog) and opens the returned URL, in a custom tab when cashback applies
 * (StoreClickCallback), then confirms with a toast and closes.
 */
public class BackgroundCashbackActivation extends Activity {

    public CD4PushNotification notification;
    public ContextualNotifDataModel store;
    public CustomTabsHelper cashbackHelper;
    public boolean cashbackEligible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notification = getIntent().getParcelableExtra("bundletagfornotif");
        // Without the notification, its store data or a store id there is nothing to activate, so
        // the screen closes at once.
        if (notification == null || notification.contextualNotifDataModel == null
                || notification.contextualNotifDataModel.getId() == null) {
            finish();
            return;
        }
        store = notification.contextualNotifDataModel;
        cashbackHelper = new CustomTabsHelper(this);
        // Boolean.TRUE.equals counts a null flag as false; either platform or store cashback makes
        // the click eligible.
        cashbackEligible = Boolean.TRUE.equals(store.getIsCashbackForPlatform()) || Boolean.TRUE.equals(store.getIsCashback());

        String pushId = getIntent().getStringExtra("pushId");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // pushId travels as a string; the digits-only check keeps parseInt from throwing on empty
        // or non-numeric text before the notification is cancelled.
        if (manager != null && !TextUtils.isEmpty(pushId) && TextUtils.isDigitsOnly(pushId)) {
            manager.cancel(Integer.parseInt(pushId));
        }

        StoreModel storeModel = new StoreModel(store.getId(), store.getName());
        storeModel.package_name = store.getPackageName();
        ArrayList<ShopNowOutUrlModel> options = getIntent().getParcelableArrayListExtra("outUrls");
        // More than one option lets the user pick; the listener gets the same StoreModel a direct
        // click would use.
        if (options != null && options.size() > 1) {
            CashbackOptionsDialog dialog = new CashbackOptionsDialog(this);
            dialog.options = options;
            dialog.listener = new ShopNowUrlListener(this, storeModel);
            // Backing out of the dialog ends the screen, since nothing else would finish it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            });
            dialog.show();
        } else {
            // With exactly one option its id is sent, so an option with id 7 sends "7"; with none,
            // or a null list, the id goes as null.
            String optionId = options != null && options.size() == 1 ? String.valueOf(options.get(0).id) : null;
            trackClickOutFor(this, optionId, store.getId(), storeModel);
        }
    }

    /**
     * These return values only after onCreate got past its early finish; before that they give
     * null or false.
     */
    public static CustomTabsHelper getCashbackHelper(BackgroundCashbackActivation activation) {
        return activation.cashbackHelper;
    }

    public static boolean isCashbackEligible(BackgroundCashbackActivation activation) {
        return activation.cashbackEligible;
    }

    public static CD4PushNotification getNotification(BackgroundCashbackActivation activation) {
        return activation.notification;
    }

    public static ContextualNotifDataModel getStore(BackgroundCashbackActivation activation) {
        return activation.store;
    }

    /** Confirms the activation for the store and closes this screen. */
    public static void showToastFor(BackgroundCashbackActivation activation, String storeName) {
        // Uses the application context so the toast outlives this activity, which finishes right
        // after.
        Toast.makeText(activation.getApplicationContext(), "Cashback activated on " + storeName, Toast.LENGTH_LONG).show();
        activation.finish();
    }

    /** Asks for the store's out URL (optionally for one cashback option); StoreClickCallback opens it. */
    public static void trackClickOutFor(BackgroundCashbackActivation activation, String optionId, long storeId, StoreModel model) {
        HashMap<String, Object> params = new HashMap<>();
        // Reported as false when the store has no package name, without asking the package
        // manager.
        params.put("package_installed", !TextUtils.isEmpty(model.package_name) && AppHelper.isPackageInstalled(activation, model.package_name));
        params.put("id", optionId);
        Call<StoreClickResponse> call = RestClient.get().getOutUrlForStore(storeId, params);
        call.enqueue(new StoreClickCallback(activation, call));
    }
}
