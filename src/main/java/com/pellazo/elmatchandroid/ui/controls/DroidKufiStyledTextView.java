/*
 * Text view that swaps any typeface passed to setTypeface for the DroidKufi-Regular font from
 * FontCache, keeping only the requested style. In the layout editor the passed typeface is used
 * unchanged.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pellazo.elmatchandroid.util.FontCache;

public class DroidKufiStyledTextView extends TextView {
    public DroidKufiStyledTextView(Context context) {
        super(context);
    }

    public DroidKufiStyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DroidKufiStyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface myTypeface;

        // Layout previews skip the FontCache lookup and apply the passed typeface instead.
        if (!isInEditMode()) {
            myTypeface = FontCache.getInstance().getTypeface(getContext(),"DroidKufi-Regular.ttf");
            super.setTypeface(myTypeface);
        } else {
            super.setTypeface(tf);
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface myTypeface;

        if (!isInEditMode()) {
            myTypeface = FontCache.getInstance().getTypeface(getContext(), "DroidKufi-Regular.ttf");
            // The style argument, such as bold, is still applied on top of the Kufi typeface.
            super.setTypeface(myTypeface,style);
        } else {
            super.setTypeface(tf,style);
        }
    }
}
