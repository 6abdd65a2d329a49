package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An activity that can create a shortcut: its package and class name, its label and its icon.
 */
public final class ShortcutEntry {
    public final String packageName;
    public final String className;
    public final String label;
    public final Drawable icon;

    public ShortcutEntry(String packageName, String className, String label, Drawable icon) {
        this.packageName = packageName;
        this.className = className;
        this.label = label;
        this.icon = icon;
    }
}
