// Stand-in for com.ixvevel.colombia.dmp.android.Utils, the helper class of the ad-audience (DMP) SDK, which no
// registry serves. It does no network: the SDK's service addresses are not known here, so no URL is built and no
// connection is opened (IdentifyDeviceTask then stops at its first step). Its preferences are real SharedPreferences.
// Called members only.
package com.ixvevel.colombia.dmp.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class Utils {

    private Utils() {
    }

    /** No SDK service here: no connection is opened. */
    public static HttpURLConnection getConnection(String url) {
        return null;
    }

    /** No SDK service here: no connection is opened and the body is not sent. */
    public static HttpURLConnection getConnection(String url, JSONObject body) {
        return null;
    }

    public static String getPcrCreateSessionUrl(String uuid, String packageName) {
        return null;
    }

    public static String getIdentifyDeviceUrl(String sessionId) {
        return null;
    }

    public static String getLineIdentityUrl() {
        return null;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    public static String getStringFromInputStream(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }

    public static String getPreferences(Context context, String fileName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Object value = preferences.getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static void setPreferences(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String fileName, String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** The advertising id, or "" when Play services cannot give one. */
    public static String getAAID(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && info.getId() != null) {
                return info.getId();
            }
        } catch (Exception e) {
            // no advertising id on this device
        }
        return "";
    }

    /** Blocked while the stored block time (dmpPcrBT) lies in the future. */
    public static boolean isPcrBlocked(Context context) {
        long blockedUntil = context.getSharedPreferences("ColombiaDMPPref", Context.MODE_PRIVATE).getLong("dmpPcrBT", 0L);
        return System.currentTimeMillis() < blockedUntil;
    }
}
