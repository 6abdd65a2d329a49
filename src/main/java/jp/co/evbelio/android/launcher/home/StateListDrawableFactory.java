/*
 * Loads the default, focused and pressed theme backgrounds once at construction.
 * createTargetBackground then builds a new StateListDrawable from them on each call. The first
 * constructor uses the frame parts type and enables fades on devices that are not low-spec and
 * have animation enabled. The second takes any parts key and never fades. clear drops the three
 * references, so backgrounds should be created before it is called.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

public class StateListDrawableFactory implements Clearable {
    public static final String TAG = StateListDrawableFactory.class.getName();
    /**
     * Fixed at construction, so a later change to the performance settings does not affect this
     * factory.
     */
    private final boolean mFade;
    private final int mEnterFadeDuration;
    private final int mExitFadeDuration;
    private Drawable mPressedDrawable;
    private Drawable mFocusedDrawable;
    private Drawable mNormalDrawable;

    public StateListDrawableFactory(Context context) {
        Log.d(TAG);
        ThemeLoader loader = ThemeLoader.getInstance(context);
        mNormalDrawable = loader.loadDrawable(
                R.string.key_parts_type_frame, R.string.key_theme_target_background_default);
        mFocusedDrawable = loader.loadDrawable(
                R.string.key_parts_type_frame, R.string.key_theme_target_background_focused);
        mPressedDrawable = loader.loadDrawable(
                R.string.key_parts_type_frame, R.string.key_theme_target_background_pressed);
        Resources resources = context.getResources();
        mEnterFadeDuration = resources.getInteger(R.integer.duration_shorter);
        // Exit fade always matches the enter duration, duration_shorter.
        mExitFadeDuration = mEnterFadeDuration;

        PerformanceController controller = PerformanceController.getInstance(context);
        mFade = !controller.isLowSpec() && controller.isAnimation();
    }

    public StateListDrawableFactory(Context context, int partsKeyId) {
        Log.d(TAG);
        ThemeLoader loader = ThemeLoader.getInstance(context);
        mNormalDrawable = loader.loadDrawable(
                partsKeyId, R.string.key_theme_target_background_default);
        mFocusedDrawable = loader.loadDrawable(
                partsKeyId, R.string.key_theme_target_background_focused);
        mPressedDrawable = loader.loadDrawable(
                partsKeyId, R.string.key_theme_target_background_pressed);
        Resources resources = context.getResources();
        mEnterFadeDuration = resources.getInteger(R.integer.duration_shorter);
        mExitFadeDuration = mEnterFadeDuration;
        // This constructor never fades, whatever the device's performance settings.
        mFade = false;
    }

    /**
     * The enter fade applies whenever mFade is set; the exit fade applies only when isExitFade is
     * also true.
     */
    public StateListDrawable createTargetBackground(boolean isExitFade) {
        Log.d(TAG);
        StateListDrawable drawable = new StateListDrawable();
        if (mFade) {
            drawable.setEnterFadeDuration(mEnterFadeDuration);
            if (isExitFade) {
                drawable.setExitFadeDuration(mExitFadeDuration);
            }
        }
        // Pressed is added before focused, so a view that is both pressed and focused shows the
        // pressed image. WILD_CARD comes last as the fallback.
        drawable.addState(new int[]{android.R.attr.state_pressed}, mPressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, mFocusedDrawable);
        drawable.addState(StateSet.WILD_CARD, mNormalDrawable);
        return drawable;
    }

    @Override
    public void clear() {
        Log.d(TAG);
        mPressedDrawable = null;
        mFocusedDrawable = null;
        mNormalDrawable = null;
    }
}
