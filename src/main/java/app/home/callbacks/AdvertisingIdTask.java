/*
 * Runnable that reads the device advertising ID from Google Play services and caches it in default
 * shared preferences under "advertising_id". getAdvertisingIdInfo blocks while it talks to Play
 * services, so run() is meant to be called off the main thread.
 */
package app.home.callbacks;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import in.welrotro.androidapp.WelroTro;

import java.io.IOException;

public class AdvertisingIdTask implements Runnable {

    public final BaseActivity activity;

    public AdvertisingIdTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            if (adInfo != null) {
                String adId = PreferenceManager.getDefaultSharedPreferences(WelroTro.context).getString("advertising_id", null);
                // A write happens only when the cached ID is missing, empty or different. For
                // example, stored "abc" with current "abc" skips the write, while stored null, ""
                // or "xyz" stores the current ID. apply() saves asynchronously.
                if (TextUtils.isEmpty(adId) || !adId.equals(adInfo.getId()))
                    PreferenceManager.getDefaultSharedPreferences(WelroTro.context).edit().putString("advertising_id", adInfo.getId()).apply();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
        } catch (NullPointerException e) {
        }


    }
}
