/* Stand-in for the push backend SDK (its obfuscated core, com.e.a.a.a; the SDK is not to be had): the push
 * listener service base. A message the system hands the service (an intent with the message's
 * extras) goes to a(from, data), as a listener service does.
 */
package com.e.a.a.a;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class w extends Service {
    /** A received message: its sender and its data. */
    public abstract void a(String from, Bundle data);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            a(intent.getStringExtra("from"), intent.getExtras());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
