/*
 * Stand-in for the Fabric kit host, which is not served here: it starts each kit it is given, and
 * the Crashlytics stand-in needs no start, so it only logs the kits.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "Started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
