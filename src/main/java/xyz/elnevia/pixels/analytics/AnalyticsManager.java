/*
 * Stand-in for the analytics service, which can't be had here: it only logs each event.
 */
package xyz.elnevia.pixels.analytics;

import android.content.Context;
import android.util.Log;

public final class AnalyticsManager {

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Writes one info-level log line carrying the calling package's name; nothing else is
     * recorded.
     */
    public void trackShareApp(Context context) {
        Log.i("analytics", "share app: " + context.getPackageName());
    }
}
