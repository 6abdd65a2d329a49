/*
 * Abstract drag source area: a Drag whose subclasses must remove a dragged target's relation from
 * Realm in removeRelation, reporting success as a boolean. Both constructors only forward to Drag
 * and log.
 */
package jp.co.evbelio.android.launcher.home.drag;

import android.support.annotation.NonNull;
import android.view.View;

import io.realm.Realm;

import jp.co.evbelio.android.launcher.LifeCycle;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * ドラッグ可能な領域の基底クラス。<br>
 */
public abstract class DragArea extends Drag {
    public static final String TAG = DragArea.class.getName();

    /*
    constructor
     */
    public DragArea(@NonNull final String key, @NonNull final View view, @NonNull final LifeCycle lifeCycle) {
        super(key, view, lifeCycle);
        Log.d(TAG);
    }

    /*
    constructor
     */
    public DragArea(@NonNull final String key, @NonNull final String uuid, @NonNull final View view, @NonNull final LifeCycle lifeCycle) {
        super(key, uuid, view, lifeCycle);
        Log.d(TAG);
    }

    /*
     ドラッグされた target をもとに Realm の リレーションを削除します。<br>
      */
    public abstract boolean removeRelation(@NonNull final Realm realm, @NonNull final DragTarget target);
}
