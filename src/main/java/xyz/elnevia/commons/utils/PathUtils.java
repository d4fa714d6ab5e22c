/*
 * Returns the device's primary shared external storage directory through the Environment API.
 */
package xyz.elnevia.commons.utils;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

    public static File getStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
