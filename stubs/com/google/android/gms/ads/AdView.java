/*
 * Stand-in for the Google mobile ads banner view; ad services are not rebuilt here: an empty View
 * that never loads or shows an ad, so it is GONE and takes no room in the layout it is added to.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
