/*
 * Stand-in for the NCMB push SDK's installation registry (com.calralix.cloud.mb.al, a renamed NCMB
 * NCMBInstallation; the SDK is not to be had): registering with a sender id answers at once with
 * a fixed registration id, as no push service runs here.
 */
package com.calralix.cloud.mb;

public final class al {
    /** The app's answer to a registration: the id, or the error. */
    public interface Callback {
        void done(String registrationId, Exception error);
    }

    private static final al INSTANCE = new al();

    private al() {}

    public static al b() {
        return INSTANCE;
    }

    /** Registers this device for the sender's pushes. */
    public void a(String senderId, Callback callback) {
        callback.done("ncmb-stand-in-" + senderId, null);
    }

    /** Saves this installation under the registration id (kept here; no server to send it to). */
    public void c(String registrationId) {
        this.registrationId = registrationId;
    }

    /** The saved registration id, or null. */
    public String registrationId;
}
