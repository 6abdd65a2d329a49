/*
 * Moves SurfaceTexture frame-available callbacks onto the thread of the given Handler, where the
 * newest frame is latched with updateTexImage. Of its public fields, this class reads only
 * texture; the EGL handles and the one-element textureId are left to other code.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class SurfaceTextureUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public final Handler handler;

    public EGLDisplay display;

    public EGLContext context;

    public EGLSurface surface;

    public SurfaceTexture texture;

    public final int[] textureId;

    public SurfaceTextureUpdater(Handler handler) {
        this.textureId = new int[0x1];
        this.handler = handler;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture currentTexture = this.texture;
        // With no texture assigned the run does nothing; a RuntimeException from updateTexImage is
        // swallowed and that frame skipped.
        if (null != currentTexture) {
            try {
                currentTexture.updateTexImage();
            } catch (RuntimeException e) {
                // no-op
            }
        }
    }

    public static final int[] EMPTY_INTS = new int[0x0];
}
