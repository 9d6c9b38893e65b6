package com.quaretec.launcher.util.glide;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.ContactItem;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.PackageLookup;

import java.io.InputStream;

/**
 * Turns the models that the screens load into icon streams: an item (LauncherItem) and the Intent of a
 * legacy shortcut go to IconFetcher, a contact with a photo to Glide's own Uri loader.
 */
public class IconLoader<T> implements StreamModelLoader<T> {

    private final Context context;
    private final ModelLoader<Uri, InputStream> uriLoader;

    IconLoader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
        this.context = context.getApplicationContext();
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(T model, int width, int height) {
        if (model instanceof ContactItem && ((ContactItem) model).photoUri != null) {
            return uriLoader.getResourceFetcher(Uri.parse(((ContactItem) model).photoUri), width, height);
        }
        if (model instanceof LauncherItem) {
            LauncherItem item = (LauncherItem) model;
            return new IconFetcher(context, width, height, item.packageName, item.identifier, item.type, item.modifiedWhen);
        }
        // The app that the Intent starts, stored like its type-0 item; none fails the load.
        ComponentName component = ((Intent) model).resolveActivity(context.getPackageManager());
        if (component == null) return null;
        return new IconFetcher(context, width, height, component.getPackageName(), component.getClassName(), 0,
                PackageLookup.getLastUpdateTime(context.getPackageManager(), component.getPackageName()));
    }

    public static class Factory<T> implements ModelLoaderFactory<T, InputStream> {

        @Override
        public ModelLoader<T, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new IconLoader<>(context, factories.buildModelLoader(Uri.class, InputStream.class, context));
        }

        @Override
        public void teardown() {
        }
    }
}
