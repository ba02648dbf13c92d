package in.welrotro.androidapp.util;

import android.content.Context;

import c.b.a.c.a.c_2;
import c.b.a.d.b_2;
import c.b.a.d.c.l;
import c.b.a.e_2;
import c.b.a.f.a_2;
import c.b.a.f_2;
import c.b.a.h.h_2;

import com.bumptech.glide.Registry;

import f.I;

import java.io.InputStream;

public class CDAppGlideModule extends a_2 {

    @Override
    public void a(Context context, f_2 builder) {
        // PREFER_ARGB_8888 is the default decode option: 4 bytes per pixel, with alpha kept.
        builder.l = new h_2().a(b_2.PREFER_ARGB_8888);
    }

    @Override
    public void a(Context context, e_2 glide, Registry registry) {
        f.I client = new I();
        c_2.a_2 factory = new c_2.a_2(client);
        // Each setup call builds a new client for this loader factory.
        registry.a.b(l.class, InputStream.class, factory);
    }
}
