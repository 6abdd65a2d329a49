/*
 * Registers a back-press handler in a way that depends on the OS level. On Android 13 and later, a
 * platform OnBackInvokedCallback is registered and unregistered by following the lifecycle owner's
 * resume and pause events. Earlier versions use the AndroidX OnBackPressedDispatcher tied to the
 * same owner. Both paths end in OnBackHandler.handleBackPressed.
 */
package jp.co.evbelio.android.plushome.lib.v3.util

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 戻るキー操作を制御するためのUtilityクラスです.
 */
object BackPressedCompat {
    private val TAG: String = BackPressedCompat::class.java.name

    /**
     * 戻るキーを押下したときに実行するハンドラを登録します.
     * Android 13以降では OnBackInvokedCallback を使用します.
     */
    @JvmStatic
    fun handleOnBackPressed(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        handler: OnBackHandler
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // One callback instance is kept, so the same object can be unregistered on pause and
            // registered again on the next resume.
            val onBackInvokedCallback = OnBackInvokedCallback { handler.handleBackPressed() }
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        // Registering on each resume keeps the handler active only while the owner
                        // is resumed.
                        Lifecycle.Event.ON_RESUME ->
                            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                                onBackInvokedCallback
                            )
                        Lifecycle.Event.ON_PAUSE ->
                            activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(
                                onBackInvokedCallback
                            )
                        // Removing the observer on destroy frees the captured activity and handler
                        // from the lifecycle.
                        Lifecycle.Event.ON_DESTROY ->
                            lifecycleOwner.lifecycle.removeObserver(this)
                        else -> {}
                    }
                }
            })
        } else {
            // Bound to lifecycleOwner, the enabled callback is active only while the owner is at
            // least started and is removed on destroy.
            activity.onBackPressedDispatcher.addCallback(
                lifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        handler.handleBackPressed()
                    }
                }
            )
        }
    }

    /**
     * Callers implement this to receive each back press from whichever path was registered.
     */
    interface OnBackHandler {
        fun handleBackPressed()
    }
}
