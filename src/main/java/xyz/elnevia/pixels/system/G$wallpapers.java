package xyz.elnevia.pixels.system;

/**
 * Sizes shared by the wallpaper grid.
 */
public final class G$wallpapers {

    /**
     * Width of one grid cell in pixels: the screen width over the grid's column count.
     */
    public static int itemWidth;
}
