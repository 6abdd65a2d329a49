/*
 * Base for every drag participant: holds a key, a uuid, the participating view through a weak
 * reference, the application context and a LifeCycle. The first constructor reuses the key as the
 * uuid, while the second accepts a separate uuid. The lifecycle hooks only log here and are
 * overridden by subclasses. findHovered hit-tests the view tree under a point, ignoring the
 * dragged view, and maps hits on badge, icon or text parts to the enclosing item layout, so
 * callers get one view per item.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.ViewFinder;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ドラッグ関連の基底クラス。<br>
 */
public abstract class Drag {
    public static final String TAG = Drag.class.getName();

    private static final String TYPE_BASE = "base";

    @NonNull
    private final String mKey;
    @NonNull
    private final String mUuid;
    /**
     * Weak, so a drag object does not keep a removed view alive; getView returns null after
     * collection.
     */
    private final WeakReference<View> mViewReference;
    /**
     * The application context, so no activity is retained.
     */
    private final Context mContext;
    @NonNull
    private final LifeCycle mLifeCycle;

    /*
     constructor
     */
    Drag(@NonNull final String key, @NonNull final View view, @NonNull final LifeCycle lifeCycle) {
        Log.d(TAG);

        // key をそのまま uuid としても使う
        if (TextUtils.isEmpty(key) || view.getContext() == null) {
            // An empty key or a view without a context is rejected before any field is set.
            throw new IllegalArgumentException("No arguments.");
        }

        mKey = key;
        mUuid = mKey;
        mViewReference = new WeakReference<>(view);
        mContext = view.getContext().getApplicationContext();
        mLifeCycle = lifeCycle;
    }

    /*
     constructor
     */
    Drag(@NonNull final String key, @NonNull final String uuid, @NonNull final View view, @NonNull final LifeCycle lifeCycle) {
        Log.d(TAG);

        // UUID の空チェック
        if (TextUtils.isEmpty(uuid) || view.getContext() == null) {
            throw new IllegalArgumentException("No arguments.");
        }

        mKey = key;
        mUuid = uuid;
        mViewReference = new WeakReference<>(view);
        mContext = view.getContext().getApplicationContext();
        mLifeCycle = lifeCycle;
    }

    /*
     型の取得
      */
    public String getType() {
        return TYPE_BASE;
    }

    /*
     キーの取得
      */
    @NonNull
    public String getKey() {
        return mKey;
    }

    /*
     UUID の取得
      */
    @NonNull
    public String getUuid() {
        return mUuid;
    }

    /*
     ビューの取得
      */
    @Nullable
    public View getView() {
        return mViewReference.get();
    }

    /*
     ビューの取得
      */
    @Nullable
    public <T extends View> T getView(@NonNull final Class<T> tClass) {
        // Returns null both when the view is gone and when it is not a T.
        return tClass.isInstance(getView()) ? (T) getView() : null;
    }

    /*
     ApplicationContext の取得
      */
    public Context getApplicationContext() {
        return mContext;
    }

    /*
     ライフサイクルの取得
      */
    @NonNull
    public LifeCycle getLifeCycle() {
        return mLifeCycle;
    }

    /*
     ドラッグ開始時に呼ばれる
      */
    public void onBegin(@NonNull final DragTarget target) {
        Log.d(TAG);
    }

    /*
     ドロップ時に呼ばれる
      */
    public void onComplete(@NonNull final DragTarget target) {
        Log.d(TAG);
    }

    /*
     別 Drag 先でドロップ完了した時に呼ばれる
      */
    public void onCompletedInOther(@NonNull final LifeCycleActivity activity, @NonNull final DragTarget target) {
        Log.d(TAG);
    }

    /*
     キャンセルの時に呼ばれる
     */
    public void onCancel(@NonNull final DragTarget target) {
        Log.d(TAG);
    }

    /*
     別のドラッグおよびドロップ処理でキャンセルした時に呼ばれる
      */
    public void onCancelledInOther(@NonNull final DragTarget target) {
        Log.d(TAG);
    }

    /*
     ヒットしたビューを探す
      */
    @Nullable
    View findHovered(int x, int y) {
        final View view = mViewReference.get();

        if (view == null) {
            return null;
        }

        // ドラッグ用ビューを無視してビューをヒットさせる
        final View hovered = ViewFinder.findHovered(view, x, y, new Rect(), R.id.dragged);

        if (hovered == null) {
            return null;
        }

        final int hoveredId = hovered.getId();

        // Views with id 0 skip the mapping below and are returned as they are.
        if (hoveredId == 0) {
            return hovered;
        }

        // アイコンの IDの場合は対応するパーツの ID に変更する
        int hoveredPartsId = hoveredId;
        View hoveredParts = hovered;

        // RelativeLayout のバッジパーツ ID から，RelativeLayout の id を取得
        if (hoveredId == R.id.badge
                || hoveredId == R.id.badge_icon
                || hoveredId == R.id.badge_count) {
            // Badge parts sit inside a RelativeLayout; if none is found, the badge part itself
            // stays the hit.
            final View badgeParent = ViewFinder.findParent(hovered, RelativeLayout.class);

            if (badgeParent != null) {
                hoveredPartsId = badgeParent.getId();
                hoveredParts = badgeParent;
            }
        }

        // RelativeLayout の ImageView の id から，RelativeLayout の id を取得
        if (hoveredPartsId == R.id.anchor_image_view
                || hoveredPartsId == R.id.screen_text_view
                || hoveredPartsId == R.id.dock_bar_text_view) {
            // e.g. a hit on dock_bar_text_view returns its enclosing RelativeLayout; if none is
            // found, null is returned.
            hoveredParts = ViewFinder.findParent(hoveredParts, RelativeLayout.class);
        }

        return hoveredParts;
    }
}
