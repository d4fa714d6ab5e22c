/*
 * Builds a toast from a string resource but does not show it; the duration comes before the
 * resource id, the reverse of Toast.makeText.
 */
package xyz.elnevia.commons.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static Toast makeText(Context context, int duration, int res) {
        return Toast.makeText(context, res, duration);
    }
}
