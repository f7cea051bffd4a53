/*
 * Stand-in for the Google mobile ads interstitial (obfuscated name kept); ad services are not
 * rebuilt here: nothing is ever loaded, so it is never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class k {
    public k(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(d_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
