/*
 * Client-side binder proxy with one synchronous call: sendRequest packs a request and a callback
 * binder, sends transaction code 8 and rethrows any exception the remote side wrote into the
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallProxy extends ads_mobile_sdk.no implements RemoteService {
    public RemoteCallProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    public final void sendRequest(ads_mobile_sdk.gg0 request, ads_mobile_sdk.yj3 callback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        int flag = ParcelHelper.initFlag;
        // Writes 1 before the request, the usual AIDL marker for a non-null parcelable.
        obtain.writeInt(1);
        request.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(callback);
        Parcel obtain2 = Parcel.obtain();
        try {
            this.a.transact(8, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            // Both parcels are recycled even when the transaction throws.
            obtain.recycle();
            obtain2.recycle();
        }
    }
}
