package jp.co.evbelio.android.launcher;

import com.calralix.cloud.mb.al;

import jp.co.evbelio.android.plushome.lib.util.Logger;

/**
 * The old push's registration answer (GCMCustomReceiver.initPush): saves the installation under
 * the device's registration id, or logs why registering failed.
 */
class RegistrationHandler implements al.Callback {

    private final al installation;

    RegistrationHandler(al installation) {
        this.installation = installation;
    }

    @Override
    public void done(String registrationId, Exception error) {
        if (error != null) {
            Logger.error("RegistrationHandler", error);
            return;
        }
        installation.c(registrationId);
    }
}
