/*
 * Callback contract covering both SurfaceHolder and SurfaceTexture lifecycles: changes, releases,
 * updates and size changes, with onTextureUpdated returning a boolean to its caller.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public interface SurfaceHolderCallback {
    public void onHolderChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3);

    public void onHolderReleased(SurfaceHolder surfaceHolder);

    public void onHolderUpdated(SurfaceHolder surfaceHolder);

    public void onTextureReleased(SurfaceTexture surfaceTexture);

    public void onTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2);

    public boolean onTextureUpdated(SurfaceTexture surfaceTexture);
}
