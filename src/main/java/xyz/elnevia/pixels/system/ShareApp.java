/*
 * Opens the system share chooser with a text message containing this app's store page link. The
 * share is recorded with AnalyticsManager before the chooser opens.
 */
package xyz.elnevia.pixels.system;

import android.content.Context;
import android.content.Intent;

import xyz.elnevia.cars.R;
import xyz.elnevia.pixels.analytics.AnalyticsManager;

public final class ShareApp {

    private String getTextWithStoreLink(Context context, int res) {
        String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // The "$STORE_LINK$" placeholder in the resource string is replaced with the store URL
        // built from the package name.
        return context.getString(res).replace("$STORE_LINK$", url);
    }

    private Intent buildShareIntent(Context context) {
        String shareContent = getTextWithStoreLink(context, R.string.share_app_content);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        return intent;
    }

    public void share(Context context) {
        AnalyticsManager.getInstance().trackShareApp(context);
        String title = context.getString(R.string.top_share_app);

        // Intent.createChooser always shows a picker titled with the string above, instead of
        // reusing a default share target.
        context.startActivity(Intent.createChooser(buildShareIntent(context), title));
    }

}
