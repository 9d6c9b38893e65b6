package com.google.android.gms;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontCache {
    private static HashMap<String, Typeface> cache = new HashMap<>(20);

    /**
     * The name is the full file name under fonts/, extension included, unlike TtfFontCache.load, which
     * appends ".ttf".
     */
    public static Typeface getTypeface(Context context, String name) {
        Typeface typeface = cache.get(name);
        if (typeface != null) {
            return typeface;
        }
        // This map has no locking, unlike TtfFontCache's cache.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
        cache.put(name, typeface);
        return typeface;
    }
}
