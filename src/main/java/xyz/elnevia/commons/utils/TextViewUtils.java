/*
 * A one-call wrapper that sets a TextView's text from a String.
 */
package xyz.elnevia.commons.utils;

import android.widget.TextView;

public final class TextViewUtils {

    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
