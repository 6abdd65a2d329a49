/*
 * Shows and hides the soft keyboard for a LifeCycleActivity held only through a weak reference, so
 * the controller does not keep the activity alive. Both operations first resolve the activity and
 * stop silently if it is gone or destroyed. show waits for the decor view's next global layout
 * pass, acts once, then asks the InputMethodManager to show the keyboard. hide asks it to hide the
 * keyboard at once.
 */
package jp.co.evbelio.android.launcher;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ソフト キーボードの表示／非表示を行うクラスです。
 */
public class SoftKeyboardController
{

    /**
     * ソフト キーボード コンローラを識別する文字列です。
     */
    public static final String TAG = SoftKeyboardController.class.getName();

    /**
     * アクティビティの参照。
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    /**
     * コンストラクタ。
     *
     * @param activity ライフサイクル アクティビティ。
     */
    public SoftKeyboardController(LifeCycleActivity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    /**
     * ライフサイクル アクティビティを取得します。
     *
     * @return ライフサイクル アクティビティ。
     */
    @Nullable
    private LifeCycleActivity getLifeCycleActivity() {
        LifeCycleActivity activity = mActivityReference.get();
        // Returns null both when the reference has been cleared and when ViewCompat.isDestroyed
        // reports the activity destroyed, so callers need only one null check.
        return ViewCompat.isDestroyed(activity) ? null : activity;
    }

    /**
     * ソフト キーボードを表示します。
     */
    public void show() {
        Log.d(TAG);

        final LifeCycleActivity activity = getLifeCycleActivity();
        if (activity == null) {
            return;
        }

        // Deferring to the next layout pass means the keyboard request is made after the window
        // has laid out, not during this call.
        activity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The activity is looked up again because it may have been destroyed
                        // between the call to show and the layout pass.
                        LifeCycleActivity activity = getLifeCycleActivity();
                        if (activity == null) {
                            return;
                        }

                        // Removing the listener on its first call makes each show act once;
                        // without this, every later layout pass would request the keyboard again.
                        ViewCompat.removeGlobalOnLayoutListener(
                                activity.getWindow().getDecorView().getViewTreeObserver(),
                                this);
                        Log.d(TAG);

                        InputMethodManager inputMethodManager =
                                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // The focused view is asked to show the keyboard, so an open keyboard stays
                        // open. Without a focused view, the keyboard is toggled from the window.
                        View focusedView = activity.getCurrentFocus();
                        if (focusedView != null) {
                            inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            inputMethodManager.toggleSoftInputFromWindow(
                                    activity.getWindow().getDecorView().getWindowToken(),
                                    InputMethodManager.SHOW_IMPLICIT,
                                    0);
                        }
                    }
                });
    }

    /**
     * ソフト キーボードを非表示にします。
     */
    public void hide() {
        Log.d(TAG);

        final LifeCycleActivity activity = getLifeCycleActivity();
        if (activity == null) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only when it was not shown explicitly, so a
        // keyboard the user opened stays up.
        inputMethodManager.hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
