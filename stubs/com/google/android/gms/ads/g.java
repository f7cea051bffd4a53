/*
 * Stand-in for the Google mobile ads size (obfuscated name kept); ad services are not rebuilt here.
 */
package com.google.android.gms.ads;

public class g {
    public static final g g = new g();
}
