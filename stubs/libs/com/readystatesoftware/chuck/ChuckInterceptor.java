/*
 * Stand-in for the Chuck in-app HTTP inspector's interceptor (com.readystatesoftware.chuck.ChuckInterceptor).
 * Chuck's AAR is built on the old support library and cannot be used here, so this keeps the one
 * constructor the app calls and lets every request through unchanged.
 */
package com.readystatesoftware.chuck;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Records nothing, unlike Chuck, which stores each transaction for in-app inspection.
 */
public final class ChuckInterceptor implements Interceptor {

    public ChuckInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
