/*
 * Stand-in for the Google mobile ads request (obfuscated name kept); ad services are not rebuilt
 * here, so a request carries nothing.
 */
package com.google.android.gms.ads;

public class d_2 {
    public static final String a = "EMULATOR";
}
