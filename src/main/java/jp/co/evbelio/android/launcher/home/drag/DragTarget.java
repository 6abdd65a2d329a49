/*
 * Base for draggable objects: a Drag plus an Info record describing what is dragged and where it
 * sat in the grid. Info carries the object's class and uuid, its column and row position and span,
 * animation holders for the cancel return, a flag for leaving a folder's drop area, and a model. A
 * drag area fills that model, as TableDragArea does with the removed Item. update then applies the
 * destination's DropArea.Info to the target within a Realm.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ドラッグ可能なオブジェクトの基底クラス。<br>
 */
public abstract class DragTarget extends Drag {
    public static final String TAG = DragTarget.class.getName();

    /**
     * ドラッグ対象の情報。
     */
    public static class Info {
        /**
         * オブジェクトのクラス。
         */
        public Class<?> tClass;
        /**
         * UUID
         */
        public String uuid;
        /**
         * X座標。
         */
        public int colIndex;
        /**
         * Y座標。
         */
        public int rowIndex;
        /**
         * X幅。
         */
        public int colSize;
        /**
         * Y幅。
         */
        public int rowSize;

        /**
         * ドロップキャンセル時のアニメーション情報。
         */
        public List<PropertyValuesHolder> dropCancelPropertyValuesHolders;

        /*
         フォルダの DropArea から外に出たかどうかのフラグ。
          */
        public boolean outedFolderDropArea;

        /**
         * Only set by setModel; stays null until a model of the checked class is given.
         */
        @Nullable
        private Object mModel;

        /**
         * コンストラクタ。
         *
         * @param tClass   オブジェクトのクラス
         * @param uuid     ID
         * @param colIndex X座標
         * @param rowIndex Y座標
         * @param colSize  X幅
         * @param rowSize  Y幅
         */
        public Info(@NonNull final Class<?> tClass, @NonNull final String uuid, final int colIndex, final int rowIndex, final int colSize, final int rowSize) {
            this.tClass = tClass;
            this.uuid = uuid;
            this.colIndex = colIndex;
            this.rowIndex = rowIndex;
            this.colSize = colSize;
            this.rowSize = rowSize;
            // Starts empty; callers add the holders used to animate the item back when a drop is
            // cancelled.
            this.dropCancelPropertyValuesHolders = new ArrayList<>();
            this.outedFolderDropArea = false;
        }

        /**
         * コンストラクタ。位置は先頭、サイズは 1 とする。
         *
         * @param tClass オブジェクトのクラス
         * @param uuid   ID
         */
        public Info(@NonNull final Class<?> tClass, @NonNull final String uuid) {
            this.tClass = tClass;
            this.uuid = uuid;
            // Defaults to the first cell with a 1 by 1 span.
            this.colIndex = 0;
            this.rowIndex = 0;
            this.colSize = 1;
            this.rowSize = 1;
            this.dropCancelPropertyValuesHolders = new ArrayList<>();
            this.outedFolderDropArea = false;
        }

        /**
         * 自身のモデルの設定。<br>
         * Item と Page の場合はイミュータブルなコピーを保持します。<br>
         *
         * @param model このインスタンスに対応したモデル
         * @param clazz チェックするクラス
         */
        public <T> void setModel(@Nullable final T model, @NonNull final Class<T> clazz) {
            // A model that is not an instance of clazz, null included, is ignored and leaves any
            // earlier model in place.
            if (!clazz.isInstance(model)) {
                return;
            }

            if (model instanceof Item) {
                // Items and Pages are stored through their immutable factory methods rather than
                // as the instance passed in; other types are kept as given.
                mModel = Item.immutableItem((Item) model);
            }
            else if (model instanceof Page) {
                mModel = Page.immutablePage((Page) model);
            }
            else {
                mModel = model;
            }
        }

        /**
         * 自身のモデルの取得。<br>
         *
         * @return このインスタンスに対応したモデル
         */
        public <T> T getModel(@NonNull final Class<T> clazz) {
            // Returns null when no model is set or when it is of another type.
            if (!clazz.isInstance(mModel)) {
                return null;
            }

            return clazz.cast(mModel);
        }
    }

    @NonNull
    private Info mInfo;

    /**
     * コンストラクタ。
     *
     * @param key   Key
     * @param view  View
     * @param info  ドラッグ対象の情報
     */
    public DragTarget(@NonNull final String key, @NonNull final View view, @NonNull LifeCycle lifeCycle, @NonNull final Info info) {
        super(key, view, lifeCycle);
        Log.d(TAG);

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Arguments error.");
        }

        // The Info is kept by reference, so changes that drop areas make through getInfo are seen
        // here.
        mInfo = info;
    }

    /**
     * ドラッグ対象のビューの現在位置。<br>
     *
     * @return ドラッグ対象の現在の表示領域の矩形。主に座標取得用。
     */
    public Rect getGlobalVisibleRect() {
        final Rect r = new Rect();
        final View v = getView();
        // When the view has been collected, the rect stays empty, with every coordinate 0.
        if (v != null) {
            v.getGlobalVisibleRect(r);
        }
        return r;
    }

    /**
     * ドラッグ対象の保持情報。<br>
     *
     * @return ドラッグ対象の情報
     */
    public Info getInfo() {
        // Returns the same mutable Info, not a copy.
        return mInfo;
    }

    /**
     * ドロップ先の情報をもとにドラッグ対象 (自身) を更新する。<br>
     */
    public abstract boolean update(@NonNull final Realm realm, @NonNull final DropArea.Info dropAreaItemInfo);
}
