/*
 * Both methods read target, each casting it to a different type. invoke treats it as a gesture
 * target, wraps it in start and end callbacks, wraps the pointer scope, and runs a gesture
 * detection block through ScopeLauncher.run with the caller's callback, then turns the outcome
 * into a suspension marker or Unit. resolveLongSetting treats it as a settings holder and picks a
 * long from a chain of sources. Calling a method whose cast does not match the stored target
 * throws ClassCastException.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.preference.Preference;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;
import javax.crypto.NoSuchPaddingException;
import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoTabFragment;
import org.json.JSONException;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Copies of Jetpack Compose (pointer input, ripple defaults) internals that R8 merged into unnamed.DispatchHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DispatchHandlerComposeUi {
    /**
     * Returns COROUTINE_SUSPENDED when the detection block suspends, and Unit otherwise, as a
     * suspend function's result must.
     */
    @Override
    public Object invoke(PointerScope pointerScope, SuspendCallback callback) {
        // The cast requires target to be a GestureTarget; any other type throws ClassCastException
        // here.
        GestureTarget gestureTarget = (GestureTarget) this.target;
        // Both callbacks wrap the same gestureTarget; the start callback receives null as its
        // second argument and the end callback receives 1.
        GestureStartCallback startCallback = new GestureStartCallback(gestureTarget, null);
        GestureEndCallback endCallback = new GestureEndCallback(gestureTarget, 1);
        TouchSlopPolicy slopPolicy = TouchSlopPolicies.DEFAULT;
        ScopeWrapper scopeWrapper = new ScopeWrapper(pointerScope);
        // The block receives the pointer scope, both callbacks and the scope wrapper; run's return
        // value is either the suspension marker or some other completion value.
        Object result = ScopeLauncher.run(new GestureDetectionBlock(pointerScope, startCallback, endCallback, scopeWrapper, null), callback);
        UnitValue unit = UnitValue.INSTANCE;
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        // Any result other than the marker becomes Unit, so a block that completes with any value
        // still yields Unit.
        if (result != suspended) {
            result = unit;
        }
        if (result != suspended) {
            result = unit;
        }
        // Only the identical marker object passes through, since the comparison is by reference.
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * Sources are tried in order: the stored value, then the ripple color from the default scope,
     * then the fallback value.
     */
    public long resolveLongSetting() {
        // The cast requires target to be a SettingsHolder.
        SettingsHolder settingsHolder = (SettingsHolder) this.target;
        // 16 marks an unspecified value; fall through to the next source.
        long storedValue = ((LongHolder) settingsHolder.store.source).value;
        // Any stored value other than 16, including 0, is returned as is; a stored 16 moves on to
        // the ripple config.
        if (storedValue != 16) {
            return storedValue;
        }
        // resolve can give null when no ripple config is found; a null config and a color of 16
        // both fall through to the fallback.
        RippleConfig rippleConfig = (RippleConfig) ObjectUtils.resolve(settingsHolder, ComposeDefaults.defaultScope);
        if (rippleConfig != null) {
            long color = rippleConfig.color;
            if (color != 16) {
                return color;
            }
        }
        // The fallback is returned without any check, so it comes back even if it is 16, and if
        // resolve gave null here the dereference would throw NullPointerException.
        return ((FallbackValue) ObjectUtils.resolve(settingsHolder, FallbackKey.KEY)).value;
    }
}
