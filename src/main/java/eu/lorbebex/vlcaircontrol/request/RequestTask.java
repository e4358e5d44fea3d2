/*
 * Runs the owning VlcRequest's runInBackground on an AsyncTask worker thread. It passes the result
 * to the owner's listener on the UI thread unless markCancelled was called first.
 */
package eu.lorbebex.vlcaircontrol.request;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Background task to execute the request
 */
class RequestTask extends AsyncTask<Void, Void, Object> {
    final VlcRequest owner;
    private boolean cancelled;

    RequestTask(VlcRequest owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Void... params) {
        return runRequest(params);
    }

    public void markCancelled() {
        this.cancelled = true;

    }

    @SuppressLint("NewApi")
    public void startTask() {
        // From Honeycomb on, the thread pool executor lets several requests run in parallel rather
        // than queue on the serial default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            super.execute();
        }
    }

    protected Object runRequest(Void... params) {
        return owner.runInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        // Cancelling only suppresses the callback, and the request itself still runs.
        if (!cancelled) {
            if (owner.listener != null) {
                if (result == null) {
                    owner.listener.onFinished();
                } else {
                    owner.listener.onResult(result);
                }
            }
        }
    }
}
