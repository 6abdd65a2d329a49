/*
 * Base for item view factories that size icons: subclasses supply the current and original icon
 * sizes, and may supply a preference key whose stored value scales icons. getIconSizeProportion
 * returns 1 unless both the key and the resource default are non-negative; then a stored 120 gives
 * 1.2, while a value of 0 or below gives 1.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * アイテムビューの生成クラス
 *
 */
public abstract class AbstractItemViewFactory {
    public static final String TAG = AbstractItemViewFactory.class.getName();

    protected abstract int getIconSize();

    protected abstract float getIconSizeOriginal();

    public int getIconSizeDifference() {
        // The original size is truncated before subtracting, e.g. 48 - (int) 47.6 = 1.
        return getIconSize() - (int) getIconSizeOriginal();
    }

    protected int getIconSizePrefKey() {
        return -1;
    }

    protected float getIconSizeProportion(Context context) {
        int key = getIconSizePrefKey();
        int defValue = getIconSizeDefault(context);
        if (key >= 0 && defValue >= 0) {
            int i = Pref.i(context, key, defValue);
            return i > 0 ? i / 100f : 1F;
        } else {
            return 1F;
        }
    }

    private int getIconSizeDefault(Context context) {
        return context.getResources().getInteger(R.integer.icon_size_default);
    }

}
