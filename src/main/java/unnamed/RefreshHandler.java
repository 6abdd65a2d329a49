package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jp.co.evbelio.android.launcher.home.ShuffleAdBackgroundView;

/**
 * Frame loop of the shuffle-ad background: message 0 marks the view running, redraws it and
 * queues the next frame. Clearing target stops the loop.
 */
public final class RefreshHandler extends Handler {
    public static final long FRAME_MS = 33L;

    public final int kind;
    public Object target;

    public RefreshHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        final ShuffleAdBackgroundView view = (ShuffleAdBackgroundView) this.target;
        if (view == null) {
            return;
        }
        view.running = true;
        view.invalidate();
        sendMessageDelayed(obtainMessage(0), FRAME_MS);
    }
}
