/*
 * Creates widget views for the DIY desktop. The constructor forwards its arguments unchanged to
 * WidgetViewFactory, and isDiy returns true so the base class can take its DIY branch.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;

import androidx.annotation.NonNull;

import jp.co.evbelio.android.launcher.home.widget.WidgetViewFactory;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import unnamed.PageItemAdapter;

/**
 * DIY のデスクトップ用のウィジットを表す View を生成するクラスです。
 */
class DiyWidgetViewFactory extends WidgetViewFactory {

    public static final String TAG = DiyWidgetViewFactory.class.getName();

    DiyWidgetViewFactory(@NonNull final Context context,
                         @NonNull final PageItemAdapter longClickListener,
                         final int maxColumns,
                         float scale) {
        super(context, longClickListener, maxColumns, scale);

        Log.d(TAG);
    }

    @Override
    protected boolean isDiy() {
        return true;
    }
}
