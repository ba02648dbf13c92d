/*
 * Adds authentication and client headers to each outgoing OkHttp request, and forces a network
 * fetch when the device reports an active connection. It also turns server error headers and
 * network exceptions into ordinary Response objects. intercept builds the decorated request,
 * proceeds down the chain, records the exchange through logToDebugDucky when
 * RestClient.shouldDebug is set, and then rewrites the status code when X-API-ErrorCode asks for
 * it. Network failures are returned as responses built by getNoInternetResponse instead of being
 * thrown.
 */
package in.welrotro.androidapp.retrofit.interceptors;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import app.core.DebugSocket;
import app.prefs.AppPrefs;
import app.prefs.SessionManager;
import app.analytics.events.tracking.AnalyticsLogger;
import app.device.AppHelper;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.RestClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.HashMap;

public class HeaderInterceptor implements Interceptor {

    /**
     * This and apiRequest are static, so every instance shares them. They are set only when debug
     * logging runs, hold the most recent logged exchange, and stay null before then.
     */
    public static String responseString;
    public static Request apiRequest;

    public static Request getApiRequest() {
        return apiRequest;
    }

    /**
     * Builds a response that no server sent: the given status code, the message No Internet!!, and
     * an empty body typed as JSON. Callers then see a failed Response instead of an exception.
     */
    private Response getNoInternetResponse(Request request, int urlerror) {
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.request(request)
                .protocol(Protocol.HTTP_1_0)
                .code(urlerror)
                .message("No Internet!!")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        ""));
        return responseBuilder.build();
    }

    public static String getResponseString() {
        return responseString;
    }

    private void logToDebugDucky(Response rawResponse, Request rawRequest) {
        if (rawRequest == null || rawResponse == null) {
            return;
        }
        // Any failure while gathering log data is reported and swallowed, so a logging problem
        // does not replace the real response.
        try {
            apiRequest = rawRequest;
            responseString = readResponseBody(rawResponse);

            HashMap<String, Object> map = new HashMap<>();
            map.put("url", rawRequest.url().toString());
            map.put("method", rawRequest.method());

            // OkHttp stamps responses with send and receive times in milliseconds, and a missing
            // header counts as 0. With sent 1000 and received 1250, responseTime is 250.
            String requestSentAtVal = rawResponse.headers().get("OkHttp-Sent-Millis");
            if (requestSentAtVal == null) requestSentAtVal = "0";
            long requestSentAt = Long.parseLong(requestSentAtVal);

            String responseReceivedAtVal = rawResponse.headers().get("OkHttp-Received-Millis");
            if (responseReceivedAtVal == null) responseReceivedAtVal = "0";
            long responseReceivedAt = Long.parseLong(responseReceivedAtVal);

            map.put("ts", requestSentAt);
            map.put("responseTime", responseReceivedAt - requestSentAt);

            map.put("cached", rawResponse.cacheResponse() != null); //check it if is cached response

            Buffer readableBuffer = new Buffer();
            if (rawRequest.body() != null)
                rawRequest.body().writeTo(readableBuffer);
            map.put("requestBody", readableBuffer.readUtf8());

            map.put("requestHeaders", rawRequest.headers().toString());

            map.put("params", rawResponse.headers().toString());
            map.put("response", readResponseBody(rawResponse));

            DebugSocket.send(map);
        } catch (Throwable e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    private String readResponseBody(Response rawResponse) {
        String response = "";
        try {
            BufferedSource source = rawResponse.body().source();
            // The whole body is buffered and a clone of the buffer is read, so the original bytes
            // stay unread and the caller can still consume the body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset utf8 = Charset.forName("UTF8");
            MediaType contentType = rawResponse.body().contentType();
            if (contentType != null) {
                // A charset named in Content-Type takes priority; UTF-8 is used when none is
                // given.
                utf8 = contentType.charset(utf8);
            }
            response = buffer.clone().readString(utf8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public static void setApiRequest(Request apiRequest) {
        HeaderInterceptor.apiRequest = apiRequest;
    }

    public static void setResponseString(String responseString) {
        HeaderInterceptor.responseString = responseString;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String accessToken = "";
        String storedToken = SessionManager.getInstance().accessToken;
        if (storedToken != null) {
            // Basic auth with the token as user name and an empty password: token abc becomes
            // abc:, which encodes to YWJjOg==. trim drops the line break that Base64.DEFAULT
            // appends. Without a stored token, the header is just Basic followed by a space.
            accessToken = Base64.encodeToString((storedToken + ":").getBytes(), Base64.DEFAULT).trim();
        }

        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("X-Request-Source", "ANDROID")
                .addHeader("Authorization", "Basic " + accessToken)
                .addHeader("AppVersion", String.valueOf(186))
                .addHeader("X-DEVICE-ID", WelroTro.deviceId)
                .addHeader("X-CD-SESSION-ID", AnalyticsLogger.getSession().id);

        if (AppHelper.isSessionUtmValid()) {
            builder.addHeader("cd-utm-param", AppPrefs.getInstance().getSessionUtmParams());
        }

        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) WelroTro.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }

        // The cache is bypassed only when the device is online. Offline, the request keeps its own
        // cache policy, so OkHttp may answer it from cache.
        if (isConnected)
            builder.cacheControl(CacheControl.FORCE_NETWORK);

        Request request = builder.build();

        try {
            Response rawResponse = chain.proceed(request);

            if (RestClient.shouldDebug) {
                logToDebugDucky(rawResponse, request);
            }

            // The server can signal failure inside a 2xx reply through X-API-ErrorCode. A missing
            // header counts as 200 and leaves the response untouched, and an unparseable one
            // becomes 63000. A header value of 401, for example, turns the status into 401, so
            // isSuccessful is false downstream.
            if (rawResponse.isSuccessful()) {
                int errorCode;
                try {
                    String errorCodeVal = rawResponse.headers().get("X-API-ErrorCode");
                    if (errorCodeVal == null) errorCode = 200;
                    else errorCode = Integer.parseInt(errorCodeVal);
                } catch (NumberFormatException e) {
                    com.crashlytics.android.Crashlytics.logException(e);
                    errorCode = 63000;
                }

                String message = rawResponse.headers().get("X-API-ErrorMessage");
                if (errorCode != 200) {
                    rawResponse = rawResponse
                            .newBuilder()
                            .code(errorCode)
                            .message(message == null ? "failure" : message)
                            .body(rawResponse.body())
                            .build();
                }
            }

            return rawResponse;
        } catch (UnknownHostException e) {
            //return fake URL error- 1
            return getNoInternetResponse(request, AppHelper.STATUS_OFFLINE);
        } catch (SocketTimeoutException e) {
            //return fake timeout response
            return getNoInternetResponse(request, AppHelper.STATUS_NETWORK_ERROR);
        } catch (Throwable e) {//taking all network error as 503
            // This catches every other failure from the rest of the chain, which is reported as
            // status 503 with the same empty JSON body.
            return getNoInternetResponse(request, 503);
        }
    }

    /**
     * Returns this same instance; nothing is created.
     */
    public HeaderInterceptor getInstance() {
        return this;
    }
}
