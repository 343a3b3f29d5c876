/*
 * Lets data binding turn a font path string into a Typeface, loaded through FontCache with the
 * application as context.
 */
package com.example.iTaiChiAndroid.uitls;

import android.databinding.BindingConversion;
import android.graphics.Typeface;

import com.example.iTaiChiAndroid.MyApplication;
import com.example.iTaiChiAndroid.entity.FontCache;

public class BindingUtils {
    @BindingConversion
    public static Typeface convertStringToFace(String fontPath) {
        Typeface typeface;
        // Any exception from the cache is passed on unchanged.
        try {
            typeface = FontCache.getTypeface(fontPath, MyApplication.getInstance());
        } catch (Exception e) {
            throw e;
        }
        return typeface;
    }
}
