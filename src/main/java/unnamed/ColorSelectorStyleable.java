package unnamed;

import jp.co.evbelio.android.launcher.R;

/**
 * The attributes ColorSelectorPreference reads, by index: 0 the default color, 1 the column
 * count, 2 the layout.
 */
public final class ColorSelectorStyleable {
    public static final int[] ATTRS = R.styleable.ColorSelectorPreference;

    private ColorSelectorStyleable() {
    }
}
