/*
 * A floating image button that stays visible and bobs up and down while the app is neither ad-free
 * nor marked as premium-billed. updateVisibility reads both conditions, then shows the button and
 * starts the animation, or hides it and stops the animation. startAnimation builds its animator
 * once and reuses it, and the animating flag turns repeated starts or stops into no-ops.
 * showRewardBottomSheet unwraps the view's context to find a BaseActivity, opens the reward bottom
 * sheet, and hides the button. Detaching from the window stops the animation and cancels image
 * requests tagged with this class's name.
 */
package jp.co.evbelio.android.launcher.ads

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.CycleInterpolator

import androidx.appcompat.widget.AppCompatImageView

import jp.co.evbelio.android.launcher.R
import jp.co.evbelio.android.launcher.picasso.PicassoManager

import unnamed.BaseActivity
import unnamed.NetworkUtils
import unnamed.PrefUtils
import unnamed.RewardBottomSheetFragment

/**
 * リワード広告ページ誘導用のフローティングボタン
 *
 */
class RewardFloatingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var shouldShow = false
    /**
     * True from a completed startAnimation until the next stopAnimation; the animator is always
     * created before this is set, so it is non-null whenever the flag is true.
     */
    private var animating = false
    private var animator: ObjectAnimator? = null

    fun startAnimation() {
        // A view that is not VISIBLE never starts animating, so a GONE button stays idle.
        if (animating || visibility != VISIBLE) {
            return
        }

        // With the preference off (it defaults to on), the button is put back at rest and
        // animating stays false, so a later call can still start it once the preference is turned
        // on.
        if (!PrefUtils.getBoolean(context, R.string.pref_key_reward_floating_button, true)) {
            translationY = 0f
            return
        }

        // Built on first need only; the distance and duration come from resources and are fixed
        // for the animator's life.
        if (animator == null) {
            val translationYMax =
                resources.getDimensionPixelSize(R.dimen.reward_floating_button_animation_distance)
                    .toFloat()
            val duration = resources.getInteger(R.integer.reward_floating_button_animation_duration)
                .toLong()
            val translationY =
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, translationYMax)
            animator = ObjectAnimator.ofPropertyValuesHolder(this, translationY).also {
                it.duration = duration
                // CycleInterpolator(1f) maps each run to one sine period, so the fraction goes 0 →
                // 1 → 0 → -1 → 0; with a 10px distance the view swings between +10px and -10px and
                // ends at rest.
                it.interpolator = CycleInterpolator(1f)
                // Repeats until stopAnimation cancels it.
                it.repeatCount = ValueAnimator.INFINITE
            }
        }

        animator?.let {
            // Skips start() when already running, so the swing is not restarted from zero.
            if (!it.isRunning) {
                it.start()
            }
        }

        animating = true
    }

    fun stopAnimation() {
        if (!animating) {
            return
        }

        animator?.let {
            // Cancelling leaves the view mid-swing, which is why translationY is reset right
            // after.
            it.cancel()
            translationY = 0f
            animating = false
        }
    }

    fun updateVisibility() {
        // The premium flag defaults to false, so a missing value keeps the button shown unless the
        // ad-free check says otherwise.
        val hideButton = PrefUtils.getBoolean(context, R.string.key_user_premium_billed, false)
        shouldShow =
            (!NetworkUtils.isAdFree(context) && !hideButton)

        if (shouldShow) {
            // Visibility must be set before startAnimation, which returns early for a view that is
            // not VISIBLE.
            visibility = View.VISIBLE
            alpha = 1f
            startAnimation()
        } else {
            visibility = View.GONE
            stopAnimation()
        }
    }

    /**
     * Follows baseContext through nested ContextWrappers until one is a BaseActivity; returns null
     * when the chain ends without one, for example with an application context.
     */
    private val lifeCycleActivity: BaseActivity?
        get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is BaseActivity) {
                    return context
                }
                context = context.baseContext
            }
            return null
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()

        // Requests registered under this class's fully qualified name are cancelled once the view
        // has left the window.
        PicassoManager.getInstance().cancelTag(RewardFloatingButton::class.java.name)
    }

    companion object {
        @JvmStatic
        fun showRewardBottomSheet(button: RewardFloatingButton) {
            val activity = button.lifeCycleActivity
            if (activity == null) {
                return
            }

            RewardBottomSheetFragment().also {
                it.arguments = Bundle().apply {
                    putString("source", "floating_button")
                }
            }.show(activity.supportFragmentManager, "RewardBottomSheetFragment")

            button.visibility = View.GONE
            button.stopAnimation()
        }
    }
}
