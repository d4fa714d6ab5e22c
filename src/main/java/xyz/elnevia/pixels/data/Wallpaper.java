/*
 * A read-only wallpaper record that Gson fills from the API's JSON. The getters return the fields
 * as they are, except that the colour string is turned into an int.
 */
package xyz.elnevia.pixels.data;

import android.graphics.Color;

/**
 * A wallpaper of the web API's lists. The ratio is the image's width over its height.
 */
public final class Wallpaper {

    private int id;
    private String color;
    private float ratio;
    private String thumbnail;
    private String image;

    public int getId() {
        return id;
    }

    public int getColor() {
        // The colour is parsed on every call, and Color.parseColor throws IllegalArgumentException
        // for text it does not recognise.
        return Color.parseColor(color);
    }

    public float getImageRatio() {
        return ratio;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }

    public String getImageUrl() {
        return image;
    }
}
