/*
 * Runs an AsyncTask behind a modal, indeterminate progress dialog. executeWithProgress shows the
 * dialog on the calling thread and then starts the task. onPostExecute dismisses the dialog once
 * the result is back on the main thread.
 */
package xyz.elnevia.commons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * An AsyncTask that can show a progress dialog while it runs. Subclasses that override
 * onPostExecute call super, which closes the dialog.
 */
public abstract class AsyncProcess<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private ProgressDialog progressDialog;

    @SafeVarargs
    public final AsyncProcess<Params, Progress, Result> executeWithProgress(Activity activity, int messageRes, Params... params) {
        progressDialog = ProgressDialog.show(activity, null, activity.getString(messageRes), true);
        execute(params);
        return this;
    }

    @Override
    protected void onPostExecute(Result result) {
        // Null when the task was started with plain execute instead of executeWithProgress, so
        // there is no dialog to close.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
