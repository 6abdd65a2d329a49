/*
 * Marker event that carries no data; its package-private constructor only logs, so only classes in
 * this package can create one.
 */
package jp.co.evbelio.android.launcher.weather;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Weather {@literal &} Locationイベント。
 *
 */
public class PlaceChangeEvent {

    /** ログング用。 */
    public static final String TAG = PlaceChangeEvent.class.getName();

    /**
     * コンストラクタ。
     */
    PlaceChangeEvent() {
        Log.d(TAG);
    }
}
