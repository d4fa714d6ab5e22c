/*
 * Shows the size of the activity's cache directory as this preference's summary, and refreshes it
 * each time the preference is clicked. The constructor calls onClick, so a check also starts as
 * soon as the preference is built. checkCache first sets a "checking" summary. An AsyncTask then
 * measures the directory in the background and, on the main thread, writes the formatted size
 * back. All of this happens only when the context is an Activity.
 */
package xyz.elnevia.pixels.preference;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.Preference;
import android.util.AttributeSet;

import java.io.File;

import org.apache.commons.io.FileUtils;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.utils.StringUtils;
import xyz.elnevia.commons.utils.ThreadUtils;

public final class CheckCacheScreen extends Preference {


    public CheckCacheScreen(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceScreenStyle);
        // If the context is not an Activity, this does nothing, and the summary keeps whatever the
        // attributes set.
        onClick();
    }

    private void checkCache(final Activity activity) {
        setSummary(R.string.p_check_cache_summary_checking);
        new AsyncTask<Void, Void, Long>() {

            protected Long computeCacheSize(Void... params) {
                long start = System.currentTimeMillis();
                long size = computeSize(activity.getCacheDir());
                long finish = System.currentTimeMillis();
                // keep the task running for at least one second
                long diff = Math.max(1000 - (finish - start), 0);
                // For example, a 300 ms scan sleeps 700 ms more, while a 1500 ms scan gives
                // max(-500, 0) = 0 and so no sleep.
                ThreadUtils.sleep(diff);

                return size;
            }

            protected void showCacheSize(Long result) {
                // A finishing activity gets no summary update, because the screen is being torn
                // down.
                if (!activity.isFinishing()) {
                    String humanReadableSize = StringUtils.formatFileSize(result);
                    String summary = activity.getString(R.string.p_check_cache_summary, humanReadableSize);
                    setSummary(summary);
                }
            }

            @Override
            protected Long doInBackground(Void... params) {
                return computeCacheSize(params);
            }

            @Override
            protected void onPostExecute(Long result) {
                showCacheSize(result);
            }

        }.execute();

    }

    /**
     * @param dir directory to check
     * @return size of the directory, or 0 if it could not be computed
     */
    static long computeSize(File dir) {
        // FileUtils.sizeOfDirectory throws for a null path or one that is not a directory.
        // Catching any Exception turns such failures, including a missing cache directory, into 0.
        long sum = 0;
        try {
            sum = FileUtils.sizeOfDirectory(dir);
        } catch (Exception ignore) {
        }
        return sum;
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        // Only an Activity supplies the cache directory and the isFinishing check that checkCache
        // relies on.
        if (context instanceof Activity) {
            checkCache((Activity) context);
        }
    }

}
