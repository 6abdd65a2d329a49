/*
 * Task run by Google Play services connection code, with one of two modes chosen by the
 * constructor. Kind 0 forwards a ConnectionResult to the client task's apiManager. Kind 1
 * processes a sign-in response (zak) against a zaar connection state, either reporting a failure
 * or storing an account accessor and continuing.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.api.internal.zaba;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.signin.internal.zak;

public final class SignInResultCallback extends ResultTask {
    /**
     * kind selects the execute branch; owner and payload hold different types per kind, so the
     * casts in execute depend on which constructor was used.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public SignInResultCallback(ClientConnectTask clientConnectTask, zaba zabaVar, ConnectionResult connectionResult) {
        super(zabaVar);
        this.kind = 0;
        this.owner = clientConnectTask;
        this.payload = connectionResult;
    }

    /**
     * signInHost is not stored; connectionState goes to the superclass, and target becomes
     * payload.
     */
    public SignInResultCallback(SignInHost signInHost, zaar connectionState, zaar target, zak signInResponse) {
        super(connectionState);
        this.kind = 1;
        this.payload = target;
        this.owner = signInResponse;
    }

    @Override
    public final void execute() {
        ConnectionResult connectionResult;
        zaar zaarVar;
        switch (this.kind) {
            case 0:
                ClientConnectTask clientConnectTask = (ClientConnectTask) this.owner;
                clientConnectTask.apiManager.l((ConnectionResult) this.payload);
                return;
            default:
                zaarVar = (zaar) this.payload;
                zak signInResponse = (zak) this.owner;
                // When n(0) is false the response is dropped without any change to the state.
                if (!zaarVar.n(0)) {
                    return;
                }
                connectionResult = signInResponse.g;
                // A failed outer result goes to l, unless the state's l flag is set and x() is
                // false, in which case k and then h run instead.
                if (!connectionResult.y()) {
                    if (!zaarVar.l || connectionResult.x()) {
                        zaarVar.l(connectionResult);
                        return;
                    } else {
                        zaarVar.k();
                        zaarVar.h();
                        return;
                    }
                }
                // On outer success the nested zay carries a second ConnectionResult, which must
                // also pass y() before the accessor is read.
                zay zayVar = signInResponse.h;
                Preconditions.g(zayVar);
                connectionResult = zayVar.h;
                if (!connectionResult.y()) {
                    // A sign-in that succeeds with a failed nested result is logged through
                    // Log.wtf with a fresh exception for its stack trace, then handled like any
                    // failure.
                    Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(connectionResult)),
                            new Exception());
                    zaarVar.l(connectionResult);
                    return;
                }
                zaarVar.n = true;
                IAccountAccessor accessor = null;
                IBinder iBinder = zayVar.g;
                // An in-process IAccountAccessor from queryLocalInterface is used directly;
                // otherwise zzt wraps the binder with the interface descriptor. A null binder
                // leaves accessor null.
                if (iBinder != null) {
                    int stubField = IAccountAccessor.Stub.a;
                    IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (localInterface instanceof IAccountAccessor) {
                        accessor = (IAccountAccessor) localInterface;
                    } else {
                        accessor = new zzt(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                    }
                }
                Preconditions.g(accessor);
                // The accessor and two further values from zay are stored on the state before h
                // runs.
                zaarVar.o = accessor;
                zaarVar.p = zayVar.i;
                zaarVar.q = zayVar.j;
                zaarVar.h();
                return;
        }
    }
}
