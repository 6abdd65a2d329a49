package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Work that runs off the main thread and hands its result back on it: execute() runs
 * doInBackground on the io scheduler, then onPostExecute on the main thread with the result (null
 * included). onPostExecute passes it on to onResult unless a task overrides it.
 */
public abstract class BackgroundTask {
    public final Context baseContext;

    public BackgroundTask(Context baseContext) {
        this.baseContext = baseContext;
    }

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
        onResult(result);
    }

    public void onResult(Object result) {
    }

    public final void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        Schedulers.io().scheduleDirect(() -> {
            final Object result = doInBackground();
            main.post(() -> onPostExecute(result));
        });
    }
}
