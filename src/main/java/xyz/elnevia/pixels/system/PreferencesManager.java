/*
 * Reads and writes the rating counter in the app's default shared preferences, fetching them again
 * from the given context on each call. The counter reads 0 until it is first written.
 */
package xyz.elnevia.pixels.system;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's own values in the default SharedPreferences.
 */
public final class PreferencesManager {

    private static final PreferencesManager instance = new PreferencesManager();
    private static final String RATING_COUNTER = "rating_counter";

    public static PreferencesManager getInstance() {
        return instance;
    }

    public int getRatingCounter(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(RATING_COUNTER, 0);
    }

    public void setRatingCounter(Context context, int counter) {
        // Any int is stored as given, including negative values. apply updates memory at once, so
        // a following get sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(RATING_COUNTER, counter).apply();
    }
}
