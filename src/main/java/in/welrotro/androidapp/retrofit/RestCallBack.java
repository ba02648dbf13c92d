/*
 * Base Retrofit callback that tracks its call in SessionManager.pendingCalls and routes each
 * response to onResponseSuccess or onResponseFailure. It also handles session-level HTTP codes:
 * 480 and 481 cancel every tracked call and request a new access or guest token, while 485 logs
 * out and cancels. Cancelled calls stay in pendingCalls, so executePendingCalls can later enqueue
 * fresh clones of them. Transport failures are reported to an error-logging endpoint using the
 * request and response that HeaderInterceptor keeps in static fields.
 */
package in.welrotro.androidapp.retrofit;

import android.text.TextUtils;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import app.prefs.SessionManager;
import app.device.AppHelper;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.interceptors.HeaderInterceptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class RestCallBack<T> implements Callback<T> {
    /**
     * Replaced by a clone in executePendingCalls, because a Retrofit Call can only be executed
     * once.
     */
    public Call<T> call;

    public RestCallBack(Call<T> call) {
        this(call, false);
    }
    /**
     * Passing executed as true skips registration, so the static cancel and replay methods below
     * never touch this callback.
     */
    public RestCallBack(Call<T> call, boolean executed) {
        this.call = call;
        if (!executed) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.pendingCalls.add(this);
        }
    }

    /**
     * Cancels every tracked call not already cancelled but leaves it in the list; an exception
     * during the loop is logged and stops the remaining cancels.
     */
    public static void cancelAllRequest() {
        SessionManager sessionManager = SessionManager.getInstance();

        ArrayList<RestCallBack> calls = sessionManager.pendingCalls;
        if (calls != null) {
            try {
                if (calls.size() > 0) {
                    for (RestCallBack c : calls) {
                        if (c != null && c.call != null && !c.call.isCanceled()) {
                            c.call.cancel();
                        }
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Re-enqueues a fresh clone of every tracked call with the same callback without changing the
     * list; entries leave it only when a response or an uncancelled failure arrives.
     */
    public static void executePendingCalls() {
        try {
            SessionManager sessionManager = SessionManager.getInstance();

            ArrayList<RestCallBack> calls = sessionManager.pendingCalls;
            if (calls != null && calls.size() > 0) {
                for (RestCallBack c : calls) {
                    if (c != null && c.call != null && c.call.clone() != null) {
                        c.call = c.call.clone();
                        c.call.enqueue(c);
                    }
                }
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    public abstract void onResponseSuccess(Response<T> response);

    /**
     * The default handler ignores the failure and subclasses override it; responseFailure discards
     * the returned boolean.
     */
    public boolean onResponseFailure(int status, String msg) {
        return true;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t != null) {
            Crashlytics.logException(t);
        }

        // Cancelled calls are skipped entirely so they stay in pendingCalls for replay; any other
        // failure is reported with status 2 and logged remotely.
        if (!call.isCanceled()) {
            responseFailure(2, t.getMessage());
            callErrorApi(t, new Date());
            SessionManager.getInstance().pendingCalls.remove(this);
        }
    }

    /**
     * Wraps the subclass handler so an exception thrown there is logged to Crashlytics instead of
     * escaping into Retrofit's callback.
     */
    private void responseFailure(int status, String msg) {
        try {
            onResponseFailure(status, msg);
        } catch (Throwable t) {
            Crashlytics.logException(t);
        }
    }

    private void responseSuccess(Response<T> response) {
        try {
            onResponseSuccess(response);
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Builds a report from the last request and response text that HeaderInterceptor stored in
     * static fields, and returns early when no request was captured.
     */
    public void callErrorApi(Throwable throwable, Date errorTime){
        try{
            Request request = HeaderInterceptor.apiRequest;
            if(request == null)
                return;

            if(request.url().url().toString().contains("log-error")){
                return; // to prevent recursive calls
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("error_time", errorTime);
            map.put("user_agent", request.headers().get("X-Request-Source"));
            map.put("url", request.url().url());
            map.put("access_token", null);
            map.put("refresh_token", null);
            map.put("user_email", SessionManager.getInstance().userDetails != null ? SessionManager.getInstance().userDetails.email : null);
            map.put("request_params", request.body());
            map.put("response", !TextUtils.isEmpty(HeaderInterceptor.responseString) ? HeaderInterceptor.responseString : "");
            map.put("request_source", request.headers().get("X-Request-Source"));
            map.put("exception_dump", throwable.getMessage());

            // Clears the shared captures so a later failure does not report the same request
            // again.
            HeaderInterceptor.apiRequest = null;
            HeaderInterceptor.responseString = null;

            Call<ArrayList<String>> call = RestClient.REST_CLIENT.makeErrorApiCall(map);
            call.enqueue(new Callback<ArrayList<String>>() {
                @Override
                public void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                    //dont need to do anything
                }

                @Override
                public void onFailure(Call<ArrayList<String>> call, Throwable t) {
                    //Dont need to do anything
                }
            });
        }catch (Throwable t){
            Crashlytics.logException(t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        okhttp3.Response rawResponse = response.raw();
        int code = rawResponse.code();
        String message = rawResponse.message();

        // Only 2xx responses enter this branch; the call is removed from pendingCalls before any
        // handler runs.
        if (response.isSuccessful()) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.pendingCalls.remove(this);

            // the API reports its own status in headers; a missing code means success
            int status;
            String statusString = response.raw().headers().get("X-API-ErrorCode");
            String errorMessage = response.raw().headers().get("X-API-ErrorMessage");

            // A 2xx reply can still carry an API error: header "403" gives responseFailure(403,
            // X-API-ErrorMessage), while "200" gives responseSuccess.
            status = statusString == null ? 200 : Integer.parseInt(statusString);
            if(status != 200){
                responseFailure(status, errorMessage);
            }else
                responseSuccess(response);
        } else if (code == 485) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.logout(false);
            cancelAllRequest();

            Toast.makeText(WelroTro.appContext, TextUtils.isEmpty(message)
                    ? "Access Denied - User Blocked" : message, Toast.LENGTH_SHORT).show();
        } else if (code >= 480 && code <= 481) { // access token expired, refresh it
          // The triggering call stays in pendingCalls and is cancelled along with the rest, so
          // executePendingCalls can replay it once a new token is obtained.
          cancelAllRequest();
          SessionManager sessionManager = SessionManager.getInstance();
          if (sessionManager.isLoggedIn()) {
            sessionManager.refreshAccessToken(0);
          } else {
            sessionManager.fetchGuestToken(0);
          }

        } else if (code == AppHelper.STATUS_OFFLINE) {
          // The call is not removed from pendingCalls here, so it stays eligible for
          // executePendingCalls.
          responseFailure(code, message);
        } else {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.pendingCalls.remove(this);

            responseFailure(code, message);
        }
    }
}
