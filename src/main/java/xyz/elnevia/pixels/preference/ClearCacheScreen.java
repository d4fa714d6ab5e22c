/*
 * Deletes the activity's cache directory when this preference is clicked and shows a toast once
 * the work is done. The deletion runs inside an AsyncProcess started through executeWithProgress
 * with the activity and a "processing" string. Nothing happens if the context is not an Activity.
 */
package xyz.elnevia.pixels.preference;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.Toast;

import java.io.File;

import org.apache.commons.io.FileUtils;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.AsyncProcess;
import xyz.elnevia.commons.utils.ToastUtils;

public final class ClearCacheScreen extends Preference {

    public ClearCacheScreen(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceScreenStyle);
    }

    private void clearCache(final Activity activity) {
        new AsyncProcess<Void, Void, Object>() {

            protected Object cleanCache(Void... params) {
                File cacheDir = activity.getCacheDir();
                // FileUtils.deleteQuietly removes the directory itself along with its contents. It
                // reports failure as false instead of throwing, and that boolean becomes the task
                // result.
                return FileUtils.deleteQuietly(cacheDir);
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // The completion toast ignores the delete result, so it appears even when
                // deleteQuietly returned false. It is skipped only if the activity is finishing.
                if (!activity.isFinishing()) {
                    ToastUtils.makeText(activity, Toast.LENGTH_SHORT, R.string.p_clear_cache_complete).show();
                }
            }

            @Override
            protected Object doInBackground(Void... params) {
                return cleanCache(params);
            }

        }.executeWithProgress(activity, R.string.processing);
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        if (context instanceof Activity) {
            clearCache((Activity) context);
        }
    }

}
