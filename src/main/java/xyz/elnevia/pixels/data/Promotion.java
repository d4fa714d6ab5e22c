/*
 * One promotion read from JSON by Gson, which sets the private fields directly by name; the
 * getters only return them.
 */
package xyz.elnevia.pixels.data;

/**
 * A promotion of the web API's promotions list. The link is opened when the promotion is clicked.
 */
public final class Promotion {

    private String title;
    private String description;
    private String thumbnail;
    private String cover;
    /**
     * Passed to Uri.parse and opened with ACTION_VIEW by MainActivity.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }
}
