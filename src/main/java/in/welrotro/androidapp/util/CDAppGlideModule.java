/*
 * Sets up the app-wide Glide configuration. Decoded images default to full-colour ARGB_8888
 * bitmaps, and URL loads go through OkHttp instead of Glide's built-in HTTP stack. The
 * @GlideModule annotation lets Glide's annotation processor find this module and apply it when
 * Glide initialises.
 */
package in.welrotro.androidapp.util;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Registry;

import okhttp3.OkHttpClient;

import java.io.InputStream;

@GlideModule
public class CDAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        okhttp3.OkHttpClient client = new OkHttpClient();
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(client);
        // replace removes every loader already registered for GlideUrl to InputStream, so this
        // OkHttp-backed factory alone serves network URLs.
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
