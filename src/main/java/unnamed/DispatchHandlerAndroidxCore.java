/*
 * Holds a kind tag and a target object chosen once by the constructor: kind 19 gets a handler
 * built from the main looper, and every other kind gets one of two accessibility delegate objects,
 * each constructed with this instance as its argument. The remaining three methods are empty
 * hooks: onSessionEvent ignores its arguments, and createChildSession and findChildSession both
 * return null for any id. Callers read target as Object and must cast it to the type that matches
 * the kind.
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
 * Copies of androidx.core (HandlerCompat, accessibility node provider) internals that R8 merged into unnamed.DispatchHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DispatchHandlerAndroidxCore {
    // declared as in DispatchHandler (the moved lines read them)
    public final int kind;
    /**
     * Its runtime type depends on kind and, for kinds other than 19, on the API level at
     * construction. It is not final, so code outside the constructor can replace it.
     */
    public Object target;

    /**
     * Kind 19 gets a main-looper handler. Any other kind gets an accessibility delegate, using the
     * extra-data variant on API 26 and up.
     */
    public DispatchHandlerAndroidxCore(int i) {
        // kind is final and assigned before target, so it stays fixed for the life of the
        // instance.
        this.kind = i;
        // Only 19 is singled out; any other value, including 0 or a negative number, takes the
        // default branch.
        switch (i) {
            case 19:
                // The main looper is passed no matter which thread constructs the instance.
                this.target = HandlerFactory.createHandler(Looper.getMainLooper());
                return;
            default:
                // For example, on API 25 target becomes a NodeProviderBridge, while on API 26 or
                // 33 it becomes an AccessibilityExtraDataDelegate.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new AccessibilityExtraDataDelegate(this);
                    return;
                } else {
                    this.target = new NodeProviderBridge(this);
                    return;
                }
        }
    }

    /**
     * Empty, so a call has no effect for any id, wrapper, string or bundle, null included.
     */
    public void onSessionEvent(int i, NodeInfoWrapper nodeInfoWrapper, String str, Bundle bundle) {
    }

    /**
     * Returns null for every id, so a caller gets no session whatever index it asks for.
     */
    public NodeInfoWrapper createChildSession(int i) {
        return null;
    }

    /**
     * Like createChildSession, this yields null for any id.
     */
    public NodeInfoWrapper findChildSession(int i) {
        return null;
    }
}
