package jp.co.evbelio.android.launcher.util;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * The base of the older settings' dialog preferences (menu.battery.Brightness): a platform
 * DialogPreference whose subclass sets its dialog layout and binds it.
 */
public abstract class BaseDialogPreference extends DialogPreference {

    public BaseDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
