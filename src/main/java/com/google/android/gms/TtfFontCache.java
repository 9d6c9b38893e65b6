/*
 * Loads a Typeface from assets at fonts/<name>.ttf once per name and hands the same instance back
 * on later calls.
 */
package com.google.android.gms;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TtfFontCache {

    private static final Map<String, Typeface> cache = new HashMap<>();

    public static Typeface load(Context context, String fontName) {
        // Check, load and put share one lock, so concurrent first calls create one Typeface.
        synchronized (cache) {
            if (!cache.containsKey(fontName)) {
                Typeface typeface = Typeface.createFromAsset(
                        context.getApplicationContext().getAssets(), "fonts/" + fontName + ".ttf");
                cache.put(fontName, typeface);
            }

            return cache.get(fontName);
        }
    }

}
