package com.quaretec.launcher.util.glide;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.google.android.gms.LauncherItem;

import java.io.InputStream;

/**
 * Registers the launcher's icon models with Glide; named by a meta-data entry in the manifest.
 */
public class IconModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(LauncherItem.class, InputStream.class, new IconLoader.Factory<LauncherItem>());
        glide.register(Intent.class, InputStream.class, new IconLoader.Factory<Intent>());
    }
}
