/*
 * Caches whether the app was built debuggable, read from the FLAG_DEBUGGABLE bit of the
 * application info.
 */
package xyz.elnevia.pixels.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Debug or release launch, read from the app's debuggable flag when the app starts.
 */
public final class LaunchMode {

    /**
     * false until init has run.
     */
    private static boolean debug;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
