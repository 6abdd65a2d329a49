package jp.co.evbelio.android.launcher.home.drag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 画面上のドラッグの状態監視に通知するインターフェイス。
 * ContainerView のドラッグは onDrag(DragTarget) / onMove / onDrop で、最初のホーム
 * (DragAreaLayout)のドラッグは canDrag 以下で伝える。それぞれの実装は使う方だけを実装する。
 */
public interface DragListener {
    /*
     ドラッグ開始を通知
      */
    default void onDrag(@NonNull final DragTarget target) {
    }

    /*
     ドラッグ終了を通知
      */
    default void onDrop(@Nullable final DragTarget target) {
    }

    /*
     ビューの移動を通知
      */
    default void onMove(final float dx, final float dy) {
    }

    /** ドラッグ元: ドラッグを始めてよい場合に true */
    default boolean canDrag() {
        return false;
    }

    /** ドラッグ元: ドラッグの開始。false ならドラッグしない */
    default boolean onDrag() {
        return false;
    }

    /** ドラッグ元: ドロップされずに終わった */
    default void onCancel() {
    }

    /** ドラッグ元: ドロップ先が受け取った後に呼ばれる。false なら onCancel */
    default boolean onDropBySource(DropResult result) {
        return false;
    }

    /** ドロップ先: ドロップを受け付ける場合に true */
    default boolean canDrop() {
        return false;
    }

    /** ドロップ先: ドロップを処理する */
    default DropResult onDropByDestination() {
        return null;
    }

    /** ドラッグ中にゴミ箱を出す場合に true */
    default boolean isShowTrash() {
        return false;
    }

    /** ドラッグ開始時に開いているフォルダを閉じる場合に true */
    default boolean isCloseFolders() {
        return false;
    }

    /** ドラッグ開始時にメニューを出す場合に true */
    default boolean isShowMenu() {
        return false;
    }
}
