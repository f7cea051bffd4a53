/*
 * Loads each font from the app's assets once and keeps it for the rest of the process, behind a
 * lazy singleton.
 */
package com.pellazo.elmatchandroid.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static FontCache instance;
    private final Map<String, Typeface> fonts = new HashMap<String, Typeface>();

    public static FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }

        return instance;
    }

    public Typeface getTypeface(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
            fonts.put(name, typeface);
        }

        return typeface;
    }
}
