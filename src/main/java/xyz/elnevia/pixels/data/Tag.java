/*
 * Read-only tag data that Gson sets from JSON. The name is what the tag search filters on, and it
 * also becomes the screen title.
 */
package xyz.elnevia.pixels.data;

/**
 * A tag of the web API's tags list, with the number of wallpapers that have it.
 */
public final class Tag {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
