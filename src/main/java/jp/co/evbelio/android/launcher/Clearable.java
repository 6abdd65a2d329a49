package jp.co.evbelio.android.launcher;

/**
 * 解放できるクラス
 * 呼び出すと不要になった資源を解放し何もできなくなる
 */
public interface Clearable {

    /**
     * 不要な領域を全て解放する
     */
    void clear();
}
