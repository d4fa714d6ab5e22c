package xyz.elnevia.pixels.system;

/**
 * Values shared across the app.
 */
public final class G {

    /**
     * Sizes shared by the wallpaper grid.
     */
    public static final class wallpapers {

        /**
         * Width of one grid cell in pixels: the screen width over the grid's column count.
         */
        public static int itemWidth;
    }
}
