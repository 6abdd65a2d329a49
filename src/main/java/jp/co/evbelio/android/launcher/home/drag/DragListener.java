package jp.co.evbelio.android.launcher.home.drag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 画面上のドラッグの状態監視に通知するインターフェイス。
 */
public interface DragListener {
    /*
     ドラッグ開始を通知
      */
    void onDrag(@NonNull final DragTarget target);

    /*
     ドラッグ終了を通知
      */
    void onDrop(@Nullable final DragTarget target);

    /*
     ビューの移動を通知
      */
    void onMove(final float dx, final float dy);
}
