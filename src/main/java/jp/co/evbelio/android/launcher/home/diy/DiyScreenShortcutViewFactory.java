/*
 * Builds shortcut views for the DIY desktop by reusing ScreenShortcutViewFactory and swapping in
 * DIY preference keys, a DIY text-size default and its own icon loader group. The constructor
 * passes true as the base class's last argument. It then picks an icon-size preference according
 * to whether labels are shown, scales that size, and stores the result with setIconSize.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * DIY のデスクトップ用のアプリケーションを表す View を生成するクラスです。
 */
class DiyScreenShortcutViewFactory extends ScreenShortcutViewFactory {

    public static final String TAG = DiyScreenShortcutViewFactory.class.getName();

    DiyScreenShortcutViewFactory(@NonNull final Context context,
                                 @NonNull final OnLoopingPagedItemLongClickListener longClickListener,
                                 final boolean isDragging,
                                 final boolean showBadge,
                                 float scale) {
        super(context, longClickListener, isDragging, showBadge, true);

        Log.d(TAG);

        // The text-show flag chooses between two size preferences. Each is read through Pref.d
        // with its own default dimension resource, so the labelled and unlabelled layouts can be
        // sized independently.
        float iconSize;
        if (getTextShow()) {
            iconSize = Pref.d(context, R.string.key_screen_page_text_icon_size, R.dimen.screen_page_text_icon_size_default);
        } else {
            iconSize = Pref.d(context, R.string.key_screen_page_icon_size, R.dimen.screen_page_icon_size_default);
        }
        // Both int casts truncate. For example, scale 0.75 and iconSize 50 give 37.5, cut to 37. A
        // proportion of 1.1 then gives 40.7, cut to 40, so up to nearly two pixels can be lost
        // compared with a single multiplication.
        int scaledIconSize = (int) (scale * iconSize);
        scaledIconSize = (int) (scaledIconSize * getIconSizeProportion(context));
        setIconSize(scaledIconSize);
    }

    @Override
    protected int getIconSizePrefKey() {
        return R.string.key_diy_parts_type_icon_size;
    }

    @Override
    protected int getTextColorPrefKey() {
        return R.string.key_diy_parts_type_text_color;
    }

    @Override
    protected int getTextSizeDefaultKey() {
        return R.dimen.diy_screen_text_size;
    }

    @Override
    protected int getTextBackgroundColorPrefKey() {
        return R.string.key_diy_parts_type_text_background;
    }

    @Override
    protected int getTextBackgroundTransparencyPrefKey() {
        return R.string.key_diy_parts_type_text_background_transparency;
    }

    @Override
    protected int getPartsIconId() {
        return R.string.key_diy_parts_type_icon;
    }

    @Override
    protected int getPartsTextId() {
        return R.string.key_diy_parts_type_text;
    }

    @Override
    protected int getTextShowPrefKey() {
        return R.string.key_diy_screen_page_text_show;
    }

    /**
     * This fixed name is handed to the icon loader as the group for every view this factory
     * builds.
     */
    @Override
    protected String getIconLoaderGroup() {
        return "diyHome";
    }
}
