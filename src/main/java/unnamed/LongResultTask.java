/*
 * Deferred call that, when invoked, passes the stored long to a static function chosen by mode
 * (Http2Connection.h for 0, RealWebSocket.d otherwise) and boxes the long it returns.
 */
package unnamed;

import okhttp3.internal.concurrent.Lockable;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;
import kotlin.jvm.functions.Function0;

public final class LongResultTask implements Function0 {
    public final int mode;

    public final long argument;

    public final Lockable target;

    public LongResultTask(Lockable lockable, long value, int mode) {
        this.mode = mode;
        this.target = lockable;
        this.argument = value;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        // target must be of the type that mode selects, or the cast throws ClassCastException.
        return this.mode == 0 ? Long.valueOf(Http2Connection.h((Http2Connection) this.target, this.argument)) : Long.valueOf(RealWebSocket.d((RealWebSocket) this.target, this.argument));
    }
}
