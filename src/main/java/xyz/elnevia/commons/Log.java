/*
 * Writes a throwable with its stack trace to Android's error log under one app-wide tag; a null
 * message is logged as the text null.
 */
package xyz.elnevia.commons;

/**
 * Logs under one tag for the whole app.
 */
public final class Log {

    private static final String TAG = "pixels";

    public static void e(Throwable throwable) {
        android.util.Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
