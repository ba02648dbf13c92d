package in.welrotro.androidapp.util;

import android.content.Context;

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

public class CDAppGlideModule extends AppGlideModule {

    @Override
    public void a(Context context, GlideBuilder builder) {
        // PREFER_ARGB_8888 is the default decode option: 4 bytes per pixel, with alpha kept.
        builder.l = new RequestOptions().a(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        okhttp3.OkHttpClient client = new OkHttpClient();
        OkHttpUrlLoader.a_2 factory = new OkHttpUrlLoader.a_2(client);
        // Each setup call builds a new client for this loader factory.
        registry.a.b(GlideUrl.class, InputStream.class, factory);
    }
}
