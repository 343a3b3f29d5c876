/*
 * Keeps Typeface objects loaded from app assets in one static map keyed by asset path, so repeat
 * lookups reuse them.
 */
package com.example.iTaiChiAndroid.entity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.ArrayMap;

public class FontCache {

    private static ArrayMap<String, Typeface> fontCache = new ArrayMap<>();

    public static Typeface getTypeface(String fontName, Context context) {
        Typeface typeface = fontCache.get(fontName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                // A failed load returns null without caching anything, so a later call tries the
                // asset again.
                return null;
            }
            fontCache.put(fontName, typeface);
        }
        return typeface;
    }

}
