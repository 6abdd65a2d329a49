package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.launcher.old.image.WidgetPhotoFrameImageView;

/**
 * Loads a photo-frame widget's picture on its own thread (PhotoFrameView.loadFrameBitmap: the
 * intent's image, or the bundled logo when there is none), then binds it and its frame on the UI
 * thread through the widget's root view.
 */
public final class FrameLoadTask extends Thread {
    public final PhotoFrameView view;
    public final Context loadContext;
    public final Intent intent;
    public final Context bindContext;
    public final View root;
    public final WidgetPhotoFrameImageView frame;

    public FrameLoadTask(PhotoFrameView view, Context loadContext, Intent intent, Context bindContext, View root, WidgetPhotoFrameImageView frame) {
        this.view = view;
        this.loadContext = loadContext;
        this.intent = intent;
        this.bindContext = bindContext;
        this.root = root;
        this.frame = frame;
    }

    @Override
    public final void run() {
        final Bitmap bitmap = PhotoFrameView.loadFrameBitmap(this.loadContext, this.intent);
        this.root.post(() -> this.view.bindFrame(this.intent, this.bindContext, this.frame, bitmap));
    }
}
