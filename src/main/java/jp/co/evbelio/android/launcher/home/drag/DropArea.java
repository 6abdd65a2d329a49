/*
 * Base for areas that accept drops: subclasses report the drop position through getInfo and link
 * the dropped target into Realm through addRelation. Info gives the cell position and span, plus a
 * model slot that can only be set from this package and is released with clearModel. The hover
 * hooks onMove, onOver and onOut, the placeholder request addView and getCancelDelay have no-op or
 * zero defaults, so subclasses override only what they need.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ドロップ可能な領域の基底クラス。<br>
 */
public abstract class DropArea extends Drag {
    public static final String TAG = DropArea.class.getName();

    /**
     * ドロップ時に参照可能な領域の情報。<br>
     */
    public static class Info {
        /**
         * X座標。初期値は 先頭で 0。<br>
         */
        public int colIndex;
        /**
         * Y座標。初期値は 先頭で 0。<br>
         */
        public int rowIndex;
        /**
         * X幅。初期値は 1。<br>
         */
        public int colSize;
        /**
         * Y幅。初期値は 1。<br>
         */
        public int rowSize;

        @Nullable
        private Object mModel;

        /**
         * コンストラクタ。
         *
         * @param colIndex X座標
         * @param rowIndex Y座標
         * @param colSize  X幅
         * @param rowSize  Y幅
         */
        public Info(final int colIndex, final int rowIndex, final int colSize, final int rowSize) {
            this.colIndex = colIndex;
            this.rowIndex = rowIndex;
            this.colSize = colSize;
            this.rowSize = rowSize;
        }

        /**
         * コンストラクタ。
         */
        public Info() {
            // Defaults to the first cell with a 1 by 1 span.
            this.colIndex = 0;
            this.rowIndex = 0;
            this.colSize = 1;
            this.rowSize = 1;
        }

        /**
         * 自身のモデルの設定。<br>
         *
         * @param model このインスタンスに対応したモデル
         * @param clazz チェックするクラス
         */
        <T> void setModel(@Nullable final T model, @NonNull final Class<T> clazz) {
            Log.d(TAG);

            // Any value that is not an instance of clazz, null included, is ignored, and the
            // previous model stays.
            if (!clazz.isInstance(model)) {
                return;
            }

            // Stored as given, without the immutable copy that DragTarget.Info makes for Items and
            // Pages.
            mModel = model;
        }

        /**
         * 自身のモデルの取得。<br>
         *
         * @return このインスタンスに対応したモデル
         */
        public <T> T getModel(@NonNull final Class<T> clazz) {
            Log.d(TAG);

            // Null when no model is held or when it is of another type.
            if (!clazz.isInstance(mModel)) {
                return null;
            }

            return clazz.cast(mModel);
        }

        /**
         * モデルの保持参照の後片付け。
         */
        void clearModel() {
            Log.d(TAG);
            // Drops the reference, so the model is not held after the drop.
            mModel = null;
        }
    }

    /*
    constructor
     */
    public DropArea(@NonNull final String key, @NonNull final View view,@NonNull final LifeCycle lifeCycle) {
        super(key, view, lifeCycle);
        Log.d(TAG);
    }

    /*
    constructor
     */
    public DropArea(@NonNull final String key, @NonNull final String uuid, @NonNull final View view, @NonNull final LifeCycle lifeCycle) {
        super(key, uuid, view, lifeCycle);
        Log.d(TAG);
    }

    /*
     ドロップ時参照最終位置の取得
      */
    public abstract Info getInfo();

    /*
     ドロップされた target をもとに Realm の リレーションを追加します。<br>
      */
    public abstract boolean addRelation(@NonNull final Realm realm, @NonNull final DragTarget target);

    /*
     DropArea 上でドラッグが移動中に通知されます。<br>
      */
    public void onMove(final int x, final int y, @NonNull final DragTarget target, @Nullable final ImageView jigImageView) {
    }

    /*
     DropArea 上にドラッグが入りました。<br>
      */
    public void onOver(final int x, final int y, @NonNull final DragTarget target, @Nullable final ImageView jigImageView) {
        Log.d(TAG);
    }

    /*
     DropArea 上からドラッグが出ていきました。<br>
      */
    public void onOut(int x, int y, @NonNull DragTarget target, @Nullable final ImageView jigImageView) {
        Log.d(TAG);
    }

    /*
     Drop でアイテムが配置されるプレースホルダー追加リクエスト
      */
    public View addView(@NonNull LifeCycleActivity activity, @NonNull DragTarget target) {
        Log.d(TAG);
        // Null means no placeholder view is added.
        return null;
    }

    /*
    キャンセルまでに遅延時間を設けたい場合
     */
    public long getCancelDelay() {
        Log.d(TAG);
        // Zero means the cancel runs without delay.
        return 0;
    }
}
