/*
 * Stand-in for the Google mobile ads banner view (obfuscated name kept, as MatchEventActivity calls
 * it); ad services are not rebuilt here: an empty View that never loads or shows an ad, so it is
 * GONE and takes no room in the layout it is added to.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class h extends View {
    public h(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(g size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(d_2 request) {
    }
}
