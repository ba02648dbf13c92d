/*
 * Handles a tap on a store in a home store list. It first sends tracking events, labelled
 * recent/top stores when the adapter's tag equals the home fragment's recent tag and high cashback
 * otherwise. A signed-out user tapping a cashback store is sent to sign-in. Any other tap either
 * shows a cashback-option dialog or opens the out URL. If that second step throws, merchant
 * details opens instead.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.events.tracking.AnalyticsLogger;
import app.dialogs.CashbackOptionsDialog;
import app.prefs.SessionManager;
import in.welrotro.androidapp.activities.MerchantDetailsActivity;
import in.welrotro.androidapp.activities.SigninActivity;
import in.welrotro.androidapp.retrofit.HighCashBackStores;
import in.welrotro.androidapp.retrofit.StoreModel;

public class StoreClickListener implements View.OnClickListener {

  public final HomeFragment.HighCashbackStoresAdapter parent;

  public final HighCashBackStores store;

  public final int position;

  public StoreClickListener(HomeFragment.HighCashbackStoresAdapter high, HighCashBackStores store, int position) {
    this.parent = high;
    this.store = store;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // Screen-view logging has its own try, so a failure here is only printed and does not block
    // the click-out below.
    try {
      if (parent.tag.equals(HomeFragment.getRecentTag(parent.home))) {
        AnalyticsLogger.trackScreenView("Clickout page(recent/top stores)");
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setEventName("Clickout page");
        event.addLabel("recent/top stores");
        event.addProperty("store id", String.valueOf(store.getId()));
        event.send();
      } else {
        AnalyticsLogger.trackScreenView("Clickout page(high cashback)");
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setEventName("Clickout page");
        event.addLabel("high cashback");
        event.addProperty("store id", String.valueOf(store.getId()));
        event.send();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (parent.tag.equals(HomeFragment.getRecentTag(parent.home))) {
        // The same tag test chooses the CTA names and the event name; both events are sent with
        // high priority.
        AnalyticsLogger.sendGaEvent("CTA_Click", "Shop Now Top Stores", store.getName());
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setEventName("homepage_merchant_outclick");
        event.addProperty("id", String.valueOf(store.getId()));
        event.addProperty("name", store.getName());
        event.highPriority = true;
        event.send();
      } else {
        AnalyticsLogger.sendGaEvent("CTA_Click", "Activate CB High CB Store", store.getName());
        AnalyticsLogger.EventBuilder event = new AnalyticsLogger.EventBuilder();
        event.setEventName("r:homepage_high_cb_outclick");
        event.addProperty("id", String.valueOf(store.getId()));
        event.addProperty("name", store.getName());
        event.highPriority = true;
        event.send();
      }

      // Only hasCashback equal to 1 with no signed-in session goes to sign-in, with a prompt built
      // from the store's max cashback.
      if (store.getHasCashback() == 1 && !SessionManager.getInstance().isLoggedIn()) {
        Intent intentLogin = SigninActivity.newIntent(
                parent.home.getActivity(),
                "Sign in & earn " + store.getMaxCashback() + " cashback on this purchase",
                "merchant_details", true);
        Bundle bundleStoreInfo = new Bundle();
        // Sign-in receives the adapter's store at this position under storeData and is started
        // with request code 3.
        bundleStoreInfo.putParcelable("storeData", parent.stores.get(position));
        intentLogin.putExtras(bundleStoreInfo);
        parent.home.startActivityForResult(intentLogin, 3, null);
      } else {
        // Copies the name, install link, package, open-via mode and id of the tapped store for the
        // out-URL step.
        StoreModel storeModel = new StoreModel();
        storeModel.name = store.getName();
        storeModel.install_link = store.getInstallLink();
        storeModel.package_name = store.getPackageName();
        storeModel.open_wap_via = store.getOpenWapVia();
        storeModel.id = store.getId();
        if (store != null && store.getOutUrls() != null) {
          // More than one out URL shows the option dialog, which continues in ShopNowUrlCallback.
          // One or zero URLs open directly with a null option id. A null list opens nothing.
          if (store.getOutUrls().size() > 1) {
            CashbackOptionsDialog dialog = new CashbackOptionsDialog(parent.home.getActivity());
            dialog.listener = new ShopNowUrlCallback(this, storeModel);
            dialog.options = store.getOutUrls();
            dialog.addButtons();
            dialog.show();
          } else {
            HomeFragment.openStoreOutUrlFor(parent.home, null, store.getId(), storeModel);
          }
        }
      }
    } catch (Exception ex) {
      // Any exception from the events, sign-in or out-URL steps falls back to the store's merchant
      // details page with source Homepage.
      ex.printStackTrace();
      parent.home.startActivity(MerchantDetailsActivity.newIntent(store.getId(),"Homepage"), null);
    }
  }
}
