/*
 * Receives Binder transactions for a callback interface and turns each recognized code into a call
 * on a TabCallback. Codes from 1 to 16777215 must carry the interface descriptor. Code 1598968902
 * answers with the descriptor, and 16777215 answers with an int 1. Most codes unpack their
 * arguments from the Parcel and post a runnable to a main-looper Handler, so the work runs later
 * on the UI thread rather than on the binder thread. Code 7 alone calls the callback directly,
 * because its Bundle result has to be written into the reply.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class CallbackBinderStub extends Binder implements CustomTabsCallbackBinder {

    /**
     * Receiver of dispatched events; when it is null, incoming arguments are still read but
     * nothing is posted or invoked.
     */
    public final TabCallback callback;

    public final Handler handler;

    public CallbackBinderStub(TabCallback callback) {
        this.callback = callback;
        attachInterface(this, CustomTabsCallbackBinder.DESCRIPTOR);
        // Bound to the main looper, so every posted runnable runs on the UI thread whichever
        // binder thread received the call.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = CustomTabsCallbackBinder.DESCRIPTOR;
        // Codes in the user transaction range are checked against the descriptor before anything
        // is read; enforceInterface throws SecurityException if the caller wrote a different
        // token.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }
        // 1598968902 is IBinder.INTERFACE_TRANSACTION, so the reply carries only the descriptor
        // string.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else if (code == 16777215) {
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        } else {
            Handler handler = this.handler;
            TabCallback callback = this.callback;
            switch (code) {
                case 2:
                    // Arguments are read in the order the sender wrote them, and before the null
                    // check, so the Parcel is consumed even when there is no callback.
                    int number = data.readInt();
                    Bundle extras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new IntBundleRunnable(this, number, extras, 4));
                    return true;
                case 3:
                    String name = data.readString();
                    Bundle nameExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new StringBundleRunnable(this, name, nameExtras, 0));
                    return true;
                case 4:
                    Bundle messageExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    // Codes 4 and 5 write a no-exception header even when the callback is null,
                    // unlike codes 2, 3, 6 and 8 to 12, which leave the reply empty.
                    if (callback != null) {
                        handler.post(new BundleRunnable(this, messageExtras, 0));
                    }
                    reply.writeNoException();
                    return true;
                case 5:
                    String message = data.readString();
                    Bundle postExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback != null) {
                        handler.post(new StringBundleRunnable(this, message, postExtras, 1));
                    }
                    reply.writeNoException();
                    return true;
                case 6:
                    int relation = data.readInt();
                    Uri uri = (Uri) data.readTypedObject(Uri.CREATOR);
                    // The boolean travels as an int; any nonzero value reads as true.
                    boolean flag = data.readInt() != 0;
                    Bundle resultExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new UriResultRunnable(this, relation, uri, flag, resultExtras));
                    return true;
                case 7:
                    String callbackName = data.readString();
                    Bundle args = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    // Runs synchronously on the binder thread because its result must go into the
                    // reply; a null callback gives a null result.
                    Bundle result = callback == null ? null : callback.extraCallbackWithResult(callbackName, args);
                    reply.writeNoException();
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the Bundle
                    // as a return value.
                    reply.writeTypedObject(result, 1);
                    return true;
                case 8:
                    int first = data.readInt();
                    int second = data.readInt();
                    Bundle pairExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new IntPairBundleRunnable(this, first, second, pairExtras));
                    return true;
                case 9:
                    Bundle eventExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new BundleEventRunnable(this, eventExtras, 1));
                    return true;
                case 10:
                    int value1 = data.readInt();
                    int value2 = data.readInt();
                    int value3 = data.readInt();
                    int value4 = data.readInt();
                    int value5 = data.readInt();
                    Bundle layoutExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new FiveIntBundleRunnable(this, value1, value2, value3, value4, value5, layoutExtras));
                    return true;
                case 11:
                    Bundle otherExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new BundleRunnable(this, otherExtras, 1));
                    return true;
                case 12:
                    Bundle lastExtras = (Bundle) data.readTypedObject(Bundle.CREATOR);
                    if (callback == null) {
                        return true;
                    }
                    handler.post(new BundleEventRunnable(this, lastExtras, 0));
                    return true;
                default:
                    // Codes not listed above go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
