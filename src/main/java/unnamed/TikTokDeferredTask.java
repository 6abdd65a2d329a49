/*
 * Runnable that holds the arguments for one of two deferred static calls and makes that call when
 * run. The first constructor sets type 0 and stores a TTAppEventLogger, an AtomicBoolean, an init
 * callback and a long. The second sets type 1 and stores an object, a long, a Looper and a
 * callback.
 */
package unnamed;

import android.os.Looper;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTAppEventLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TikTokDeferredTask implements Runnable {

    /**
     * Selects the branch taken in run. The fields are typed Object so both argument shapes fit one
     * class, and run casts them back.
     */
    public final int type;
    public final Object payload;
    public final long arg;
    public final Object extra;
    public final Object callback;

    public TikTokDeferredTask(final TTAppEventLogger payload, final AtomicBoolean extra, final TikTokBusinessSdk.TTInitCallback callback, final long arg) {
        type = 0;
        this.payload = payload;
        this.extra = extra;
        this.callback = callback;
        this.arg = arg;
    }

    public TikTokDeferredTask(final com.mbridge.msdk.config.manager.a payload, final long arg, final Looper extra, final com.mbridge.msdk.config.manager.callback.a callback) {
        type = 1;
        this.payload = payload;
        this.arg = arg;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final TTAppEventLogger payload = (TTAppEventLogger) this.payload;
                final AtomicBoolean extra = (AtomicBoolean) this.extra;
                final TikTokBusinessSdk.TTInitCallback callback = (TikTokBusinessSdk.TTInitCallback) this.callback;
                final long arg = this.arg;
                // Passes the stored values back in the same order the first constructor received
                // them.
                TTAppEventLogger.b(payload, extra, callback, arg);
                break;
            }
            // Any type other than 0 takes this branch, which covers the type 1 constructor.
            default: {
                final com.mbridge.msdk.config.manager.a payload = (com.mbridge.msdk.config.manager.a) this.payload;
                final long arg = this.arg;
                final Looper extra = (Looper) this.extra;
                final com.mbridge.msdk.config.manager.callback.a callback = (com.mbridge.msdk.config.manager.callback.a) this.callback;
                com.mbridge.msdk.config.manager.a.a(payload, arg, extra, callback);
                break;
            }
        }
    }
}
