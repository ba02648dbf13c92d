package in.welrotro.androidapp.retrofit;

import a.b.k.a.C;

import android.content.Context;

import app.core.GsonHolder;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;

import retrofit2.Platform;
import h.E;
import retrofit2.Retrofit;
import retrofit2.Utils;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import in.welrotro.androidapp.WelroTro;
import in.welrotro.androidapp.retrofit.interceptors.HeaderInterceptor;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the one shared API proxy. It is replaced on every rebuild, so fetch it through get()
 * rather than keeping a reference.
 */
public class RestClient
{
    public static final int CONNECTION_TIMEOUT  = 15;
    public static final int SOCKET_TIMEOUT      = 25;
    /**
     * Must end in "/" or setupRestClient throws. setRootUrl adds the slash when it is missing.
     */
    public static String ROOT = "https://m.dealsite.example/cd-api/";

    public static String SHARE_BASE_URL = "https://www.dealsite.example/";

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
     * debugUrl wins only when debug mode is on and debugUrl is non-empty. Otherwise ROOT is used.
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

    /**
     * This does not rebuild the client. The change takes effect at the next setupRestClient call.
     */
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
        // Rebuilds so later get() calls see the new root. While debugUrl is active, a new ROOT has
        // no effect.
        setupRestClient();
    }

    public static void setupRestClient()
    {

        OkHttpClient.a_2 okHttpBuilder = new OkHttpClient.a_2();
        okHttpBuilder.y = Util.a("timeout", CONNECTION_TIMEOUT, TimeUnit.SECONDS);
        okHttpBuilder.z_2 = Util.a("timeout", SOCKET_TIMEOUT, TimeUnit.SECONDS);

        // 10 MB response cache in the external cache directory
        final Context context = WelroTro.globalContext;
        final File cacheDir = context.getExternalCacheDir();
        Cache cache = null;
        // With no external cache dir or a failed cache constructor, setup goes on without a cache.
        // 10485760 is 10 * 1024 * 1024 bytes.
        if(cacheDir != null) {
            try {
                cache = new Cache(cacheDir, 10485760L);
            } catch (Throwable e) {
                cache = null;
            }
        }
        if(cache != null) {
            okHttpBuilder.j = cache;
            okHttpBuilder.k_3 = null;
        }
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        // Always added, and ahead of the interceptors added below.
        okHttpBuilder.e.add(headerInterceptor);

        // Extra interceptors and full body logging
        if (C.e()) {
            final Context appContext = WelroTro.globalContext;
            com.readystatesoftware.chuck.ChuckInterceptor contextInterceptor = new com.readystatesoftware.chuck.ChuckInterceptor(appContext);
            okHttpBuilder.e.add(contextInterceptor);

            // Reassigned on each rebuild that passes the C.e() check. Otherwise logging keeps its
            // earlier value, which may be null.
            logging = new HttpLoggingInterceptor();
            logging.a(HttpLoggingInterceptor.a_3.BODY);
            okHttpBuilder.e.add(logging);
        }

        // Build the service against the current root url
        Platform platform = Platform.a;
        List converterFactories = new ArrayList<>();
        List callAdapterFactories = new ArrayList<>();
        String rootUrl = getRootUrl();
        Utils.a(rootUrl, "baseUrl == null");
        HttpUrl baseUrl = HttpUrl.b(rootUrl);
        Utils.a(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.g;
        // The last path segment must be empty, so ".../cd-api/" passes and ".../cd-api" fails.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        Gson gson = GsonHolder.getGson();
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        retrofit2.converter.gson.GsonConverterFactory converterFactory = new retrofit2.converter.gson.GsonConverterFactory(gson);
        Utils.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        RxJavaCallAdapterFactory callAdapterFactory = new RxJavaCallAdapterFactory(null, false);
        Utils.a(callAdapterFactory, "factory == null");
        callAdapterFactories.add(callAdapterFactory);
        OkHttpClient client = new OkHttpClient(okHttpBuilder);
        Utils.a(client, "client == null");
        Utils.a(client, "factory == null");
        Executor callbackExecutor = platform.a();
        List allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        allCallAdapterFactories.addAll(platform.a(callbackExecutor));
        // The +1 reserves room for the entry added first below. With one Gson factory this is 2
        // plus platform.c().
        int converterCount = converterFactories.size() + 1;
        int capacity = platform.c() + converterCount;
        List allConverterFactories = new ArrayList<>(capacity);
        // List order is kept: this entry first, then the Gson factory, then the platform defaults.
        allConverterFactories.add(new retrofit2.BuiltInConverters());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.b());
        List unmodifiableConverters = Collections.unmodifiableList(allConverterFactories);
        List unmodifiableCallAdapters = Collections.unmodifiableList(allCallAdapterFactories);
        Retrofit retrofit = new Retrofit(client, baseUrl, unmodifiableConverters, unmodifiableCallAdapters, callbackExecutor, false);
        Utils.a(API.class);
        if (retrofit.f) {
            Platform methodPlatform = Platform.a;
            for (Method method : API.class.getDeclaredMethods()) {
                if (!methodPlatform.a(method)) {
                    retrofit.a(method);
                }
            }
        }
        // Earlier holders of REST_CLIENT keep the old proxy and its old root.
        REST_CLIENT = (API) Proxy.newProxyInstance(API.class.getClassLoader(), new Class[]{API.class},
                new E(retrofit, API.class));
    }


}
