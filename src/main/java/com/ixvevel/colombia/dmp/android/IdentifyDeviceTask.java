/*
 * Registers the ID returned by Utils.getAAID with a remote service through a chain of three HTTP
 * calls, run on a background thread. process first checks stored preference flags to decide
 * whether to run at all. generatePCR then creates a session, identifyDevice confirms that session,
 * and getLineIdentity posts the final request. Each step goes on only after a 2xx response whose
 * JSON status is SUCCESS; any other outcome returns false back up the chain. A BLOCKED reply
 * stores a block flag and a next-midnight time, success or USER_EXIST lets process record the ID,
 * and cleanResources drops the shared instance after every run.
 */
package com.ixvevel.colombia.dmp.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdentifyDeviceTask {
    /**
     * Created lazily by getInstance and set back to null by cleanResources, so the next
     * getInstance call builds a fresh object.
     */
    private static IdentifyDeviceTask instance = null;
    /**
     * Holds the session ID from the last create-session response; it is used only inside the
     * generatePCR chain and is nulled by cleanResources.
     */
    private String sessionId = "";

    private IdentifyDeviceTask() {
    }

    /**
     * The null check and the creation both run while holding the class lock, so concurrent callers
     * get the same object until cleanResources clears it.
     */
    public static IdentifyDeviceTask getInstance() {
        IdentifyDeviceTask current;
        synchronized (IdentifyDeviceTask.class) {
            if (instance == null) {
                synchronized (IdentifyDeviceTask.class) {
                    if (instance == null) {
                        instance = new IdentifyDeviceTask();
                    }
                }
            }
            current = instance;
        }
        return current;
    }

    private boolean generatePCR(String uuid, Context context) {
        // The create-session URL is built from the ID and the app's package name; a null
        // connection counts as failure in the check below.
        HttpURLConnection connection = Utils.getConnection(Utils.getPcrCreateSessionUrl(uuid, Utils.getApplicationInfo(context).packageName));
        try {
            // Integer division accepts only codes 200 to 209: 204 / 10 = 20 passes, while 302 / 10
            // = 30 fails.
            if (connection != null && connection.getResponseCode() / 10 == 20) {
                String responseBody = Utils.getStringFromInputStream(connection.getInputStream());
                if (!TextUtils.isEmpty(responseBody)) {
                    JSONObject resp = new JSONObject(responseBody);
                    // getJSONObject throws if "responseStatus" is absent, and the catch below
                    // turns that into a false result; optString gives an empty string rather than
                    // null, so equals cannot throw.
                    String status = resp.getJSONObject("responseStatus").optString("status");
                    if (status.equals("SUCCESS")) {
                        sessionId = resp.optString("sessionId");
                        if (!TextUtils.isEmpty(sessionId)) {
                            // The overall result is whatever the rest of the chain returns.
                            return identifyDevice(sessionId, uuid);
                        } else {
                            return false;
                        }
                    }else if(status.equals("USER_EXIST")){
                        // The device is already known, so this counts as success: process stores
                        // the ID and the USER_EXIST flag, and later runs with the same ID are
                        // skipped.
                        return true;
                    }else if(status.equals("BLOCKED")){
                        // process reads this flag back on later runs and skips the work while
                        // Utils.isPcrBlocked reports true.
                        Utils.setPreferences(context,"ColombiaDMPPref","dmpPcrFlag",status);
                        // Blocked until the start of the next day
                        Calendar c = Calendar.getInstance();
                        // Example: a call at 15:20 on the 10th stores 00:00:00.000 on the 11th in
                        // the default time zone; add rolls over the month and year when needed.
                        c.add(Calendar.DAY_OF_MONTH, 1);
                        c.set(Calendar.HOUR_OF_DAY, 0);
                        c.set(Calendar.MINUTE, 0);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        Utils.setPreferences(context,"ColombiaDMPPref","dmpPcrBT",c.getTimeInMillis());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        // Reached on a non-2xx response, an empty body, an unknown status, BLOCKED, or any
        // exception.
        return false;
    }

    private boolean identifyDevice(final String sessionId, final String uuid) {
        // Second step. Unlike generatePCR, this step reads the status from the top level of the
        // response, not from a "responseStatus" object.
        HttpURLConnection connection = Utils.getConnection(Utils.getIdentifyDeviceUrl(sessionId));
        try {
            if (connection != null && connection.getResponseCode() / 10 == 20) {
                String responseBody = Utils.getStringFromInputStream(connection.getInputStream());
                if (!TextUtils.isEmpty(responseBody)) {
                    JSONObject resp = new JSONObject(responseBody);
                    String status = resp.optString("status");
                    if (status.equals("SUCCESS")) {
                        // Only SUCCESS goes on to the final call, and its result becomes this
                        // method's result.
                        return getLineIdentity(sessionId,uuid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        return false;
    }


    private boolean getLineIdentity(final String sessionId, final String uuid){
        // connection is declared outside try so that finally can disconnect it; it stays null if
        // building the body throws.
        HttpURLConnection connection = null;
        try {
            // The consent block uses fixed values and is sent unchanged on every call.
            JSONObject consentInfo = new JSONObject();
            consentInfo.put("optinId","1234567890");
            consentInfo.put("optinVersionId","Consent V1.0.1234");
            consentInfo.put("optinType","whitelist");
            consentInfo.put("optinMethod","TCO");
            consentInfo.put("optinDuration","ONE");
            consentInfo.put("optinTimestamp","2016-03-18T00:13:37.667Z");
            JSONObject reqBody = new JSONObject();
            reqBody.put("deviceSessionId",sessionId);
            reqBody.put("uuid",uuid);
            reqBody.put("consent",consentInfo);
            JSONArray typeArray = new JSONArray();
            typeArray.put("pcr");
            // Asks only for the "pcr" option.
            reqBody.put("optionList",typeArray);

            // This overload of getConnection sends reqBody as the request body.
            connection = Utils.getConnection(Utils.getLineIdentityUrl(),reqBody);
            if (connection != null ) {
                // This is the same 200 to 209 test the other two steps use.
                int responseCode = connection.getResponseCode() / 10;
                if (responseCode == 20) {
                    String responseBody = Utils.getStringFromInputStream(connection.getInputStream());
                    if (!TextUtils.isEmpty(responseBody)) {
                        JSONObject resp = new JSONObject(responseBody);

                        String status = resp.optString("status");
                        if(status.equals("SUCCESS")){
                            Log.i("dana","getLineIdentity results (final call)"+status);
                            return true;
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null){
                connection.disconnect();
            }
        }
        // Any status other than SUCCESS, and any failure, ends the chain with false.
        return false;
    }

    /**
     * Synchronized on this object, not on the class lock that getInstance uses.
     */
    public synchronized void cleanResources() {
        sessionId = null;
        instance = null;
    }

    /**
     * Returns at once; the network work runs on a new thread, and each call starts its own thread.
     */
    public synchronized void process(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String uuid = Utils.getAAID(context);
                    // While canDelete stays true, the registration chain runs.
                    boolean canDelete = true;
                    // A stored BLOCKED flag stops the run while Utils.isPcrBlocked is true. A
                    // stored USER_EXIST flag stops it only when the stored ID equals the current
                    // one, so a changed ID causes a new registration.
                    if ("BLOCKED".equals(Utils.getPreferences(context, "ColombiaDMPPref", "dmpPcrFlag"))) {
                        if (Utils.isPcrBlocked(context))
                            canDelete = false;
                    } else if ("USER_EXIST".equals(Utils.getPreferences(context, "ColombiaDMPPref", "dmpPcrFlag")) && uuid.equals(Utils.getPreferences(context, "ColombiaDMPPref", "dmpUuid"))) {
                        canDelete = false;
                    }
                    // Because of short-circuit evaluation, generatePCR is not called when
                    // canDelete is false. On success, USER_EXIST replaces any stored BLOCKED flag.
                    if (canDelete && generatePCR(uuid, context)) {
                        Utils.setPreferences(context, "ColombiaDMPPref","dmpUuid", uuid);
                        Utils.setPreferences(context, "ColombiaDMPPref","dmpPcrFlag", "USER_EXIST");
                    }

                } catch (Throwable t) {
                    // Failures are ignored; resources are released below
                } finally {
                    // Runs on every exit path, so a later getInstance call creates a new object.
                    cleanResources();
                }
            }
        }).start();
    }
}
