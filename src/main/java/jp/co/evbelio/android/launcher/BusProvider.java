/*
 * Creates one otto Bus when the class loads and gives that same instance to every caller, so all
 * posts and subscriptions share it.
 */
package jp.co.evbelio.android.launcher;

import com.squareup.otto.Bus;

/**ottoのバス提供用クラス*/
public final class BusProvider {
    /**ログタグ        */
    public static final String TAG = BusProvider .class.getName() ;

    private BusProvider(){}
    //インスタンス
    private static final Bus BUS = new Bus();
    //インスタンス返す。
    public static synchronized Bus getInstance() {
        return BUS;
    }

}
