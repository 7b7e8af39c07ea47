package com.sollanix.pazx.clockin;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task in the shape of AsyncTask: onPreExecute runs on the caller's thread,
 * doInBackground on a background thread, and onPostExecute with its result on the main thread.
 */
public abstract class AsyncTaskCoroutine<Params, Result> {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public abstract void onPreExecute();

    public abstract Result doInBackground(Params... params);

    public abstract void onPostExecute(Result result);

    @SafeVarargs
    public final void execute(Params... params) {
        onPreExecute();
        Handler main = new Handler(Looper.getMainLooper());
        BACKGROUND.execute(() -> {
            Result result = doInBackground(params);
            main.post(() -> onPostExecute(result));
        });
    }
}
