/*
 * Keeps one boolean per wallpaper in a private preferences file named favorites, keyed by the
 * wallpaper id as a string. A missing key reads as not a favourite.
 */
package xyz.elnevia.pixels.system;

import android.content.Context;
import android.content.SharedPreferences;

import xyz.elnevia.pixels.data.Wallpaper;

/**
 * The favourite wallpapers, kept by id in SharedPreferences. attach must run before any other
 * method.
 */
public final class FavoritesManager {

    private static final FavoritesManager instance = new FavoritesManager();

    private SharedPreferences preferences;

    public static FavoritesManager getInstance() {
        return instance;
    }

    public void attach(Context context) {
        // The same file name gives the same preferences from any context of the app, so a new
        // activity attaching again sees the earlier marks.
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    public boolean isFavorite(Wallpaper wallpaper) {
        return preferences.getBoolean(String.valueOf(wallpaper.getId()), false);
    }

    public void toggle(Wallpaper wallpaper) {
        // apply updates memory at once and writes to disk later, so isFavorite sees the new value
        // right away; toggling wallpaper 4 twice goes true, then false.
        preferences.edit().putBoolean(String.valueOf(wallpaper.getId()), !isFavorite(wallpaper)).apply();
    }
}
