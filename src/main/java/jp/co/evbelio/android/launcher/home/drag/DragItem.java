package jp.co.evbelio.android.launcher.home.drag;

/**
 * ドラッグできるアイテム (ホームのセル、ドロワーのアプリ)。ドラッグ中のビューのタグに置かれ、
 * ドロップ先は種類と占めるセル数で置けるかを決める。
 */
public interface DragItem {

    /**
     * @return アイテムの種類 (2 はフォルダ)
     */
    int getType();

    /**
     * @return 横に占めるセル数
     */
    int getColSize();

    /**
     * @return 縦に占めるセル数
     */
    int getRowSize();

    /**
     * @return 置かれているコンテナ
     */
    int getContainer();
}
