/*
 * Asks the user to rate the app once a stored counter reaches 2. The counter is read and written
 * through PreferencesManager. Each call below the threshold only increments it, so starting from 0
 * the third call shows the dialog. Any call at 2 or more shows it again until a button changes the
 * counter. "Later" resets the counter to 0, which gives two more silent calls. "Yes" and "never"
 * store -1, which disables the prompt for good. Dismissing with Back leaves the counter at its
 * current value, so the next call asks again.
 */
package xyz.elnevia.pixels.system;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;

import xyz.elnevia.cars.R;

public final class RatingDialog {

    public static void showRatingIfNeeded(Context context) {
        int currentLaunchCount = PreferencesManager.getInstance().getRatingCounter(context);
        // a negative counter disables the dialog
        if (currentLaunchCount >= 0) {
            if (currentLaunchCount < 2) {
                PreferencesManager.getInstance().setRatingCounter(context, currentLaunchCount + 1);
            } else {
                // Any failure while building or showing the dialog is swallowed, and the counter
                // stays unchanged.
                try {
                    showRatingDialog(context);
                } catch (Exception ignore) {
                }
            }
        }
    }

    private static void showRatingDialog(final Context context) {
        String storeName = "Google Play Store";
        // The "$STORE_NAME$" placeholder in the resource text is replaced with the store name.
        String content = context.getString(R.string.rating_content).replace("$STORE_NAME$", storeName);

        ButtonCallback callback = new ButtonCallback() {

            @Override
            public void onNeutral(MaterialDialog dialog) {
                PreferencesManager.getInstance().setRatingCounter(context, 0);
            }

            @Override
            public void onPositive(MaterialDialog dialog) {
                // The prompt is disabled before the store is opened, so it stays off even if no
                // store app can be launched.
                PreferencesManager.getInstance().setRatingCounter(context, -1);

                try {
                    // The market: scheme needs an app that handles it. If none does, startActivity
                    // throws, and a toast is shown instead.
                    String shareUrl = "market://details?id=" + context.getPackageName();
                    Uri uri = Uri.parse(shareUrl);
                    Intent marketAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(marketAppIntent);
                } catch (Exception ignore) {
                    Toast.makeText(context, R.string.rating_no_market, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                PreferencesManager.getInstance().setRatingCounter(context, -1);
            }
        };

        OnKeyListener keyListener = new OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and up events of Back are consumed, but only the up event
                // dismisses the dialog. All other keys are passed on.
                boolean absorbEvent = true;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                    }
                    absorbEvent = true;
                } else {
                    absorbEvent = false;
                }

                return absorbEvent;
            }

        };

        new MaterialDialog.Builder(context)
                .title(R.string.rating_title)
                .content(content)
                .callback(callback)
                .negativeText(R.string.rating_never)
                .neutralText(R.string.rating_later)
                .positiveText(R.string.rating_yes)
                .keyListener(keyListener)
                .cancelable(true)
                .autoDismiss(true)
                .show();
    }

}
