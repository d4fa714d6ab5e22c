/*
 * Lazily builds a "CarsApps" folder under the storage directory and caches it, so the first call
 * fixes the path for the rest of the process.
 */
package xyz.elnevia.pixels.system;

import java.io.File;

import xyz.elnevia.commons.utils.PathUtils;

public final class Directory {

    private static File directory;

    public static File getDirectory() {
        if (directory == null) {
            directory = new File(PathUtils.getStorageDirectory(), "CarsApps");
        }
        return directory;
    }

}
