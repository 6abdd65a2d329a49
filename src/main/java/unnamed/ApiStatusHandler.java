/*
 * Handles Play services client messages on the given Looper, with mode choosing how the owner is
 * read. Mode 0 treats owner as a zaaz: message 1 calls i() under its lock b when d() is true, and
 * message 2 calls f(). Any other mode treats owner as a zabd: message 1 applies a StateUpdate
 * under its lock a, and message 2 throws the RuntimeException carried in obj on this Looper's
 * thread. Unknown ids are logged and dropped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.internal.zaaz;
import com.google.android.gms.common.api.internal.zabd;
import com.google.android.gms.internal.base.zao;

import java.util.concurrent.locks.ReentrantLock;

public final class ApiStatusHandler extends zao {
    public final int mode;
    public final Object owner;

    public ApiStatusHandler(Object owner, Looper looper, int i) {
        super(looper);
        this.mode = i;
        this.owner = owner;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                zaaz owner = (zaaz) this.owner;
                int i = message.what;
                if (i == 1) {
                    ReentrantLock reentrantLock = owner.b;
                    reentrantLock.lock();
                    try {
                        if (owner.d()) {
                            owner.i();
                        }
                        // The return sits inside try, so finally still releases the lock whatever
                        // d() or i() do.
                        return;
                    } finally {
                        reentrantLock.unlock();
                    }
                } else if (i != 2) {
                    Log.w("GoogleApiClientImpl", "Unknown message id: " + i);
                    return;
                } else {
                    owner.f();
                    return;
                }
            }
            default: {
                int i = message.what;
                if (i != 1) {
                    if (i == 2) {
                        throw ((RuntimeException) message.obj);
                    }
                    Log.w("GACStateManager", "Unknown message id: " + i);
                    return;
                }
                StateUpdate stateUpdate = (StateUpdate) message.obj;
                zabd owner2 = (zabd) this.owner;
                owner2.a.lock();
                try {
                    // An update applies only while the owner's k still equals the state it was
                    // queued for, so one queued before a state change is dropped.
                    if (owner2.k == stateUpdate.expectedState) {
                        stateUpdate.apply();
                    }
                } finally {
                    owner2.a.unlock();
                }
                return;
            }
        }
    }
}
