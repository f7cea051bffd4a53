/*
 * Stand-in for the start call of the Fabric kit host (obfuscated name kept, as PellaZoApplication
 * calls it), which is not served here: it starts each kit it is given, and the Crashlytics stand-in
 * needs no start, so it only logs the kits.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

public class f {
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "Started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
