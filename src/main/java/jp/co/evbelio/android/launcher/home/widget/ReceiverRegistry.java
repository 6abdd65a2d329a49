package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;

/**
 * The home's receivers, registered between onResume and onPause (LauncherMain); removing the ads plus
 * widget switches them off (HomeItem.deleteItem).
 */
public class ReceiverRegistry {

    private static ReceiverRegistry instance;

    private boolean enabled = true;

    private boolean registered;

    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            registered = false;
        }
    }

    public void register(Context context) {
        registered = enabled;
    }

    public void unregister(Context context) {
        registered = false;
    }

    public void release() {
        instance = null;
    }
}
