package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewParent;
import com.google.android.gms.internal.play_billing.zzo;
import com.google.android.gms.tasks.Task;
import io.realm.Realm;
import io.realm.RealmList;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import kotlinx.coroutines.DispatchException;
import sun.misc.Unsafe;

/**
 * Copies of Guava (AbstractFuture atomic helper) internals that R8 merged into unnamed.LauncherUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class Guava {

    public abstract void putNext(WaiterNode waiter, WaiterNode next);

    public abstract void putThread(WaiterNode waiter, Thread thread);

    public abstract boolean casListeners(zzo future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(zzo future, Object expect, Object update);

    public abstract boolean casWaiters(zzo future, WaiterNode expect, WaiterNode update);

    public static boolean isSortedWith(Comparator comparator, Collection collection) {
        // These calls throw NullPointerException on null arguments.
        comparator.getClass();
        collection.getClass();
        Comparator other;
        // A sorted set with no comparator uses natural order, so it is compared against the
        // natural-ordering comparator.
        if(collection instanceof SortedSet) {
            other = ((SortedSet) collection).comparator();
            if(other == null) {
                other = NaturalOrdering.NATURAL;
            }
        }
        else {
            // Only sorted sets and SortedView count. Any other collection returns false, even if
            // its elements happen to be in order. Comparators are matched by equals, and elements
            // are never checked.
            if(!(collection instanceof SortedView)) {
                return false;
            }
            other = ((SortedView) collection).comparator;
        }
        return comparator.equals(other);
    }
}
