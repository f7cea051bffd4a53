/*
 * Stand-in for the Google mobile ads request builder (obfuscated name kept); ad services are not
 * rebuilt here, so test devices are taken and dropped.
 */
package com.google.android.gms.ads;

public class f {
    public f b(String testDeviceId) {
        return this;
    }

    public d_2 a() {
        return new d_2();
    }
}
