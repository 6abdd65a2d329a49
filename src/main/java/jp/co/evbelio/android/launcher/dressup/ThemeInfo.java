package jp.co.evbelio.android.launcher.dressup;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * An installed dress-up theme as the old dress-up screens list it: its package, title and icon
 * (the icon is not carried when the list goes into an intent).
 */
public class ThemeInfo implements Serializable {
    public String packageName;
    public String title;
    public transient Drawable icon;
}
