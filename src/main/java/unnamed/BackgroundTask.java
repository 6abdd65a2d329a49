package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Callable;

import jp.co.evbelio.android.launcher.Storage;

/**
 * Work that runs off the main thread and hands its result back on it: execute() runs
 * doInBackground on the io scheduler, then onPostExecute on the main thread with the result (null
 * included). onPostExecute passes it on to onResult unless a task overrides it.
 * Made with a kind, it is DiyActivity's Callable (Completable.fromCallable): kinds 0 (leaving with
 * a changed wallpaper, backupBackground) and 1 (the DIY screen shown again after a wallpaper
 * change, Android 15 and later) store the current wallpaper as the DIY background. Kind 4 is the
 * Runnable ThemesActivity.onCreate starts on a thread of its own; what it did is in no file.
 */
public class BackgroundTask implements Callable, Runnable {
    public final Context baseContext;
    public final int kind;

    public BackgroundTask(Context baseContext) {
        this.baseContext = baseContext;
        this.kind = -1;
    }

    public BackgroundTask(Context baseContext, int kind) {
        this.baseContext = baseContext;
        this.kind = kind;
    }

    /** The image tasks' work; they override it. */
    public Object doInBackground() {
        return null;
    }

    /** Kind 4's work is in no file: the thread ends at once. */
    @Override
    public void run() {
    }

    @Override
    public Object call() throws Exception {
        switch (kind) {
            case 0:
            case 1: {
                Context app = baseContext.getApplicationContext();
                Drawable wallpaper = WallpaperManager.getInstance(app).getDrawable();
                Bitmap bitmap = wallpaper == null ? null : NetworkUtils.drawableToBitmap(wallpaper);
                if (bitmap == null || Storage.write(app, Storage.PATH_BACKGROUND, Storage.NAME_DIY_BACKGROUND, bitmap) == null) {
                    throw new Exception();
                }
                return null;
            }
            default:
                return null;
        }
    }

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
