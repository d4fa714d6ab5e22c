/*
 * Fetches one URL, parses the body as UTF-8 JSON into the given Type with Gson, and hands the
 * value to the callback on the main thread. load is the only way in: it builds one task per
 * request and starts it at once.
 */
package xyz.elnevia.pixels.request;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import xyz.elnevia.cars.R;
import xyz.elnevia.commons.Log;
import xyz.elnevia.commons.utils.ToastUtils;

/**
 * Reads one web API URL off the main thread and hands the parsed answer back on the main thread. A
 * failed load shows a toast and calls nothing.
 */
public final class ApiLoader<T> extends AsyncTask<String, Void, T> {

    public interface Callback<T> {
        void onLoaded(T result);
    }

    private final Context context;
    private final Type type;
    private final Callback<T> callback;

    private ApiLoader(Context context, Type type, Callback<T> callback) {
        this.context = context;
        this.type = type;
        this.callback = callback;
    }

    public static <T> void load(Context context, String url, Type type, Callback<T> callback) {
        // Running on THREAD_POOL_EXECUTOR rather than through execute lets several loads run in
        // parallel instead of queuing on the serial executor.
        new ApiLoader<T>(context, type, callback).executeOnExecutor(THREAD_POOL_EXECUTOR, url);
    }

    @Override
    protected T doInBackground(String... urls) {
        try (Reader reader = new InputStreamReader(new URL(urls[0]).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            // Any failure, whether network or parsing, becomes null, which onPostExecute treats as
            // a failed load.
            Log.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // Gson also returns null for an empty body, so an empty response shows the failure toast
        // as well.
        if (result == null) {
            ToastUtils.makeText(context, Toast.LENGTH_SHORT, R.string.load_failed).show();
        } else {
            callback.onLoaded(result);
        }
    }
}
