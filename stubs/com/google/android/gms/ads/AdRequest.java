/*
 * Stand-in for the Google mobile ads request and its builder; ad services are not rebuilt here, so
 * a request carries nothing and test devices are taken and dropped.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static class Builder {
        public Builder addTestDevice(String testDeviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
