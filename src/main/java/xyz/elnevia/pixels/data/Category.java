/*
 * A plain data holder that Gson fills from the API's JSON by field name; with no setters, the
 * fields are set only by parsing.
 */
package xyz.elnevia.pixels.data;

/**
 * A category of the web API's categories list.
 */
public final class Category {

    private int id;
    private String name;
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returned as text so it can go straight into a TextView; a count of 2 gives "2".
     */
    public String getCountText() {
        return String.valueOf(count);
    }
}
