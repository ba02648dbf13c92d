/*
 * Holds the app's single shared Retrofit API instance in a static field and rebuilds it when the
 * base URL changes. setupRestClient runs once at class load and again from setRootUrl. Each run
 * builds an OkHttp client with fixed timeouts, an optional disk cache and a header interceptor.
 * When WelroTro.debugMode is set it also adds the Chuck, mock-response and body-logging
 * interceptors. It then binds Retrofit to getRootUrl with the shared Gson and a main-thread
 * callback executor. get returns whatever instance the last rebuild stored.
 */
package in.welrotro.androidapp.retrofit;

import android.content.Context;

import app.core.GsonHolder;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.interceptors.HeaderInterceptor;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RestClient
{
    /**
     * Both values are seconds; setupRestClient uses the first as the connect timeout and the
     * second as the read timeout.
     */
    public static final int CONNECTION_TIMEOUT  = 15;
    public static final int SOCKET_TIMEOUT      = 25;
    /**
     * Default base URL. setRootUrl replaces it and rebuilds the client, and getRootUrl may
     * override it with debugUrl.
     */
    public static String ROOT = "https://m.dealsite.example/cd-api/";

    public static String SHARE_BASE_URL = "https://www.dealsite.example/";

    /**
     * Only getRootUrl reads this, during a rebuild, so setDebugMode alone leaves the live client
     * unchanged until setupRestClient runs again.
     */
    public static boolean shouldDebug = false;
    public static String debugUrl;

    public static API REST_CLIENT;

    public static HttpLoggingInterceptor logging;

    static {
        // Runs at class load and reads WelroTro.globalContext, so that context must be set
        // before RestClient is first touched.
        setupRestClient();
    }

    public static final class ERROR_CODES
    {
        public static final int ERROR_CODE_UNKNOWN_HOST = 1;
        public static final int ERROR_CODE_JSON_EXCEPTION = 2;
        public static final int ERROR_CODE_SOCKET_TIMEOUT = 5;
        public static final int ERROR_CODE_UNKNOWN = 99;
    }

    public static API get()
    {
        return REST_CLIENT;
    }

    /**
     * Returns debugUrl only when debug mode is on and debugUrl is non-null and non-empty; every
     * other case falls back to ROOT.
     */
    public static String getRootUrl()
    {
        if(shouldDebug) {
            if(null != debugUrl && !debugUrl.isEmpty())
            return debugUrl;
            return ROOT;
        }
        return ROOT;
    }

    public static void setDebugMode(final boolean shouldDebug) {
        RestClient.shouldDebug = shouldDebug;
    }

    public static void setRootUrl(String url) {
        String prefix = "";
        if(!url.startsWith("http"))
            prefix = "http://";
        String suffix = "";
        if(!url.endsWith("/"))
            suffix = "/";

        ROOT = prefix + url + suffix;
        setupRestClient();
    }

    /**
     * Creates a fresh client and API on every call, so cache and interceptors are not shared with
     * earlier instances. Interceptors run in the order added: headers first, then Chuck, mock and
     * logging.
     */
    public static void setupRestClient()
    {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(SOCKET_TIMEOUT, TimeUnit.SECONDS);

        // 10 MB response cache in the external cache directory
        final Context context = WelroTro.globalContext;
        final File cacheDir = context.getExternalCacheDir();
        Cache cache = null;
        // getExternalCacheDir can return null when external storage is unavailable. The client
        // then runs without a cache, as it also does when creating the cache throws.
        if(cacheDir != null) {
            try {
                cache = new Cache(cacheDir, 10485760L);
            } catch (Throwable e) {
                cache = null;
            }
        }
        if(cache != null) {
            okHttpBuilder.cache(cache);
        }
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        okHttpBuilder.addInterceptor(headerInterceptor);

        // Extra interceptors and full body logging
        if (WelroTro.debugMode) {
            final Context appContext = WelroTro.globalContext;
            com.readystatesoftware.chuck.ChuckInterceptor contextInterceptor = new com.readystatesoftware.chuck.ChuckInterceptor(appContext);
            okHttpBuilder.addInterceptor(contextInterceptor);
            // Answers the mock host's matched URLs from the bundled assets; other hosts pass.
            okHttpBuilder.addInterceptor(new in.welrotro.androidapp.retrofit.interceptors.MockResponseInterceptor());

            // Reassigned on each rebuild that passes the debug-mode check. Otherwise logging keeps its
            // earlier value, which may be null.
            logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(logging);
        }

        // Build the service against the current root url
        String rootUrl = getRootUrl();
        HttpUrl baseUrl = HttpUrl.get(rootUrl);
        List<String> pathSegments = baseUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = GsonHolder.getGson();
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        OkHttpClient client = okHttpBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                // Answers reach the callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(new MainThreadExecutor())
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(converterFactory)
                .build();
        // Replaces the shared instance. API objects taken earlier from get keep their old client
        // and URL.
        REST_CLIENT = retrofit.create(API.class);
    }



    /**
     * Posts each callback to the main looper's queue, so response handlers may touch views but
     * must not block.
     */
    static final class MainThreadExecutor implements java.util.concurrent.Executor {
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
