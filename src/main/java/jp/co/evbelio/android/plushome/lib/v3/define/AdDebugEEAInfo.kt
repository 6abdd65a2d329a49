/*
 * Builds UMP consent request parameters whose debug settings report the device as located in the
 * EEA. This lets the consent flow be tried on the test device named by TEST_DEVICE_HASH_ID.
 */
package jp.co.evbelio.android.plushome.lib.v3.define

import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters

/**
 * EEAユーザーの地域をデバッグするための定義.
 *
 * 本番用ビルドのときは [IS_DEBUG] を必ずfalseにしておくこと.
 */
object AdDebugEEAInfo {
    /** デバッグの場合リセットするか. */
    const val IS_RESET = false

    /** EEAユーザーのデバッグモード有無. 本番ビルド時は必ずfalseにすること */
    const val IS_DEBUG = false


    /** logcatに出力される AddTestDeviceHashedId を指定する. */
    const val TEST_DEVICE_HASH_ID = "YOUR_TEST_DEVICE_HASHED_ID"

    /** リクエストパラメータを作成する. */
    fun createDebugConsentRequestParameters(context: Context): ConsentRequestParameters {
        // The forced EEA geography applies only to devices whose hashed id is added here, so the
        // constant must match the id logged for the test device.
        val debugSettings = ConsentDebugSettings.Builder(context)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(TEST_DEVICE_HASH_ID)
                .build()

        return ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build()
    }
}
