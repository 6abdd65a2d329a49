/*
 * Twenty-four separate instances of one class that serves as an androidx preference change
 * listener and as an RxJava CompletableObserver. The observer callbacks do nothing, so an instance
 * can be passed where a completion callback is required but its outcome is not needed. Only
 * onPreferenceChange has behavior: it handles changes to a gesture list preference.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;

// import com.google.android.gms.internal.consent_sdk.zzqp;  (not on the classpath; see the class line)

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.setting.SettingGestureListPreference;
import jp.co.evbelio.android.launcher.BusProvider;

/**
 * One object serves several callback interfaces, and most of the callbacks do nothing. Each
 * constant is a separate instance with identical behavior, so they are not == to each other.
 */
// The consent SDK's zzqp and the menu presenter callback (Observer; its methods are in NoOpObserverListenerAndroidxAppCompat) are library internals; ActionCallback is CompletableObserver. The class line as it was:
// final public class NoOpObserverListener implements zzqp, OnPreferenceChangeListener, Observer, ActionCallback {
final public class NoOpObserverListener implements Preference.OnPreferenceChangeListener, io.reactivex.rxjava3.core.CompletableObserver {
    /**
     * Each constant is a distinct object with the same behavior, so code that compares listeners
     * by identity sees all of them as different.
     */
    public static final NoOpObserverListener noOpListener1 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener2 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener3 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener4 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener5 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener6 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener7 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener8 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener9 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener10 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener11 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener12 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener13 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener14 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener15 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener16 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener17 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener18 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener19 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener20 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener21 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener22 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener23 = new NoOpObserverListener();
    public static final NoOpObserverListener noOpListener24 = new NoOpObserverListener();

    /**
     * The Disposable is not kept, so nothing here can cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Completion has no effect on state.
     */
    @Override
    public void onComplete() {
        int resIntId = ActionReceiver.DEFAULT_ACTION_CODE;
    }

    /**
     * Errors are swallowed, so a failed completable passes unnoticed through this observer.
     */
    @Override
    public void onError(Throwable th) {
        int resIntId = ActionReceiver.DEFAULT_ACTION_CODE;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be non-null because toString is called on it. The preference must be a
        // SettingGestureListPreference, or the cast throws.
        String gestureID = newValue.toString();
        final SettingGestureListPreference self = (SettingGestureListPreference) preference;
        Context context = self.getContext();
        if (context == null) {
            return false;
        }
        // Choosing the "none" gesture ID posts a GestureChangedEvent carrying the preference's
        // last selected value. It then returns false, so the preference rejects the new value and
        // keeps its stored one.
        if (TextUtils.equals(gestureID, context.getString(R.string.gesture_id_none))) {
            BusProvider.getInstance().post(new GestureChangedEvent(self.lastSelectedValue));
            return false;
        }
        // For any other gesture the summary is refreshed, and returning true lets the preference
        // store the value.
        self.updateSummary(context, gestureID);
        return true;
    }
}
