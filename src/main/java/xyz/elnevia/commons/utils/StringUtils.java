/*
 * Formats byte counts through Commons IO, which drops the remainder, so sizes round down to whole
 * units.
 */
package xyz.elnevia.commons.utils;

import org.apache.commons.io.FileUtils;

public final class StringUtils {

    /**
     * For example, 1536 gives "1 KB".
     */
    public static String formatFileSize(long size) {
        return FileUtils.byteCountToDisplaySize(size);
    }
}
