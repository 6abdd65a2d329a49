/*
 * Routes focus and hover events for a cascading menu. Both go through the LayoutListenerHolder in
 * target, which keeps a Handler and an ordered list of SubmenuInfo entries. A hover clears every
 * pending callback on that Handler. It then finds the hovered menu in the list and posts a
 * HoverRunnable for the next entry 200 ms later, using the hovered menu as the token. A later
 * focus on the same menu removes callbacks by that token, so a focus that arrives inside the delay
 * cancels the pending hover work.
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
 * Copies of androidx.appcompat (cascading menu hover listener) internals that R8 merged into unnamed.DispatchHandler (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class DispatchHandlerAndroidxAppCompat {
    /**
     * Removes only callbacks posted with menu2 as their token, which is the token onItemHovered
     * uses, so this cancels that menu's pending hover runnable and leaves other work on the
     * handler alone.
     */
    @Override
    public void onItemFocused(Menu2 menu2, MenuItem menuItem) {
        ((LayoutListenerHolder) this.target).handler.removeCallbacksAndMessages(menu2);
    }

    /**
     * Debounces hover: each hover replaces any earlier pending runnable, so only the most recent
     * hover within the 200 ms window can take effect.
     */
    @Override
    public void onItemHovered(Menu2 menu2, MenuItemEntry menuItemEntry) {
        LayoutListenerHolder holder = (LayoutListenerHolder) this.target;
        Handler handler = holder.handler;
        SubmenuInfo none = null;
        // A null token makes removeCallbacksAndMessages drop everything queued on this handler,
        // not just work for menu2, so runnables from hovers on other menus are discarded too.
        handler.removeCallbacksAndMessages(null);
        ArrayList infos = holder.menuInfos;
        int size = infos.size();
        int index = 0;
        // Linear search by reference identity, not equals, for the entry holding menu2, leaving
        // index at -1 when none matches; with three entries and menu2 in the second, the loop
        // stops at index 1.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu2 == ((SubmenuInfo) infos.get(index)).menu) {
                break;
            }
            index++;
        }
        // An unlisted menu posts nothing, but the handler has already been cleared above, so such
        // a hover still cancels earlier pending work.
        if (index == -1) {
            return;
        }
        // The entry after the hovered menu is the one to open.
        index++;
        // next is null when the hovered menu is the last entry: with size 3 and menu2 at index 2,
        // index becomes 3, which is not below 3, so none is used.
        SubmenuInfo next = index < infos.size() ? (SubmenuInfo) infos.get(index) : none;
        // postAtTime uses the uptimeMillis clock, so the deadline is built from
        // SystemClock.uptimeMillis; at uptime 10000 the runnable runs at 10200 unless a later
        // hover or focus removes it by the menu2 token first.
        handler.postAtTime(new HoverRunnable(this, next, menuItemEntry, menu2, 0), menu2, SystemClock.uptimeMillis() + 200L);
    }
}
