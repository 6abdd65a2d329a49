package unnamed;

import android.view.SurfaceHolder;

import com.bykv.vk.openvk.qam.qam.qam.wc.lej;

import java.lang.ref.WeakReference;

/**
 * A SurfaceHolder.Callback that holds its target only through a WeakReference, so being registered
 * with a surface does not keep the target alive. Each event reads the referent and forwards the
 * call with the same arguments. Events that arrive after the target has been collected are dropped
 * silently.
 */
public final class WeakSurfaceCallback implements SurfaceHolder.Callback {
    public final WeakReference callbackRef;

    public WeakSurfaceCallback(lej callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        // The referent is cast to SurfaceHolder.Callback on every event, so the lej passed to the
        // constructor must implement that interface.
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) this.callbackRef.get();
        if (callback != null) {
            callback.surfaceChanged(surfaceHolder, i, i2, i3);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) this.callbackRef.get();
        if (callback != null) {
            callback.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        SurfaceHolder.Callback callback = (SurfaceHolder.Callback) this.callbackRef.get();
        if (callback != null) {
            callback.surfaceDestroyed(surfaceHolder);
        }
    }
}
