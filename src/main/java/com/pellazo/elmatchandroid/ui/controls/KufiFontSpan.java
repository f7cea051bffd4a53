/*
 * Text span that draws and measures the text it covers in the DroidKufi-Regular font with subpixel
 * positioning. getInstance hands out a single shared instance, and the font comes from FontCache
 * through the application context, so the span keeps no per-use state.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.pellazo.elmatchandroid.core.PellaZoApplication;
import com.pellazo.elmatchandroid.util.FontCache;

public class KufiFontSpan extends MetricAffectingSpan {

    private static KufiFontSpan instance;

    public static KufiFontSpan getInstance() {
        if (instance == null) {
            instance = new KufiFontSpan();
        }

        return instance;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        FontCache fontCache = FontCache.getInstance();
        Context appContext = PellaZoApplication.getAppContext();
        Typeface kufiFont = fontCache.getTypeface(appContext,"DroidKufi-Regular.ttf");
        tp.setTypeface(kufiFont);
        int flags = tp.getFlags();
        // OR-ing the flag keeps the paint's existing flags, such as anti-aliasing.
        tp.setFlags(flags | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        FontCache fontCache = FontCache.getInstance();
        Context appContext = PellaZoApplication.getAppContext();
        Typeface kufiFont = fontCache.getTypeface(appContext,"DroidKufi-Regular.ttf");
        p.setTypeface(kufiFont);
        // Measuring uses the same font and flag as drawing, so measured widths match the drawn
        // text.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
