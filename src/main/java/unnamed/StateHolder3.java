/*
 * Dispatches callbacks from RxJava single and completable sources, paged-view loading and popup
 * menus to one of several behaviours chosen by the integer kind. Each branch casts primary and
 * secondary to fixed types, such as a fragment, the launcher, a context or a view, so a holder
 * works only when it was built with objects matching its kind. Constructors differ in which slot
 * gets which object; some build their own contents instead: byte streams, a map, or parallel int
 * and float arrays under kind 11. Subscriptions are handed to the owning object in onSubscribe,
 * and release drops both references.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.CompletableObserver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.evbelio.android.launcher.BlurredBackgroundView;
import jp.co.evbelio.android.launcher.Launcher;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.initialize.InitializeFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.SingleObserver;
import jp.co.evbelio.android.launcher.R;

/**
 * What each method does depends on kind, and what primary and secondary hold depends on both kind
 * and the constructor used. The (Object, int) and (int, Object, Object) constructors put the first
 * object in secondary.
 */
// ActionCallback is CompletableObserver, ActionHandler3 PopupMenu's item-click listener; ListSource and the view listener (ClickHandler) went with the library members to StateHolder3Other. The class line as it was:
// public class StateHolder3 implements PagedViewLoadListener, SingleObserver, CompletableObserver, ActionCallback, ClickHandler, ActionHandler3, Supplier, ListSource {
public class StateHolder3 implements PagedViewLoadListener, SingleObserver, CompletableObserver, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {
    /**
     * Selects the switch branch in every callback; it is final, so a holder's role is fixed at
     * construction.
     */
    public final int kind;
    /**
     * Primary and secondary are public and reassignable; a branch that casts them throws
     * ClassCastException if they hold another type.
     */
    public Object primary;
    public Object secondary;

    /**
     * Leaves primary null, which suits branches that read only secondary, such as every
     * onSubscribe case.
     */
    public StateHolder3(Object obj, int i) {
        this.kind = i;
        this.secondary = obj;
    }

    private final void bindDisposable(Disposable disposable) {
    }

    private final void unbindDisposable(Disposable disposable) {
    }


    /**
     * Kind 8 replaces the folder's subscription and kind 15 the launcher's, while kind 13 adds the
     * disposable to the initializer's collection; kind 14 and all other kinds drop it.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 8:
                ((FolderFragment) this.secondary).subscription = disposable;
                return;
            case 13:
                ((InitializeFragment) this.secondary).disposables.add(disposable);
                return;
            case 14:
            default:
                return;
            case 15:
                ((Launcher) this.secondary).disposable = disposable;
                return;
        }
    }

    /**
     * Most branches dereference primary or secondary, so release belongs after the last callback a
     * holder expects.
     */
    public void release() {
        this.primary = null;
        this.secondary = null;
    }


    /**
     * Kind 0 clears the drawer binder; any other kind is treated as the folder case, clearing the
     * factory and dropping the pending task. Both paths leave pagesLoaded false, unlike
     * onLoadCompleted.
     */
    @Override
    public void accept() {
        int i = this.kind;
        if (i != 0) {
            String tag = FolderFragment.TAG;
            ((FolderItemViewFactory) this.primary).clear();
            FolderFragment folderFragment = (FolderFragment) this.secondary;
            folderFragment.pendingTask = null;
            folderFragment.pagesLoaded = false;
            return;
        }
        ((DrawerItemBinder) this.primary).clear();
        ((DrawerFragment) this.secondary).pagesLoaded = false;
    }





    /**
     * Kind 13 records the welcome flag and then either defers icon loading by marking preloaded,
     * when the tutorial is unfinished, or loads icons for the stored package name at once.
     */
    @Override
    public void onComplete() {
        switch (this.kind) {
            case 13:
                PrefUtils.putBoolean((Context) this.primary, R.string.key_welcome, true);
                InitializeFragment initializeFragment = (InitializeFragment) this.secondary;
                if (!initializeFragment.completedTutorial) {
                    initializeFragment.preloaded = true;
                    return;
                } else {
                    initializeFragment.loadIcons(initializeFragment.packageName);
                    return;
                }
            // Restarts the launcher from the activity in primary, then logs an event tagged with
            // the user uuid from the context in secondary.
            default:
                Launcher.restartLauncher((BaseActivity) this.primary);
                Context context = (Context) this.secondary;
                // A missing or empty uuid is generated and stored first, because the log call
                // reads the key back with an empty string as its default.
                if (TextUtils.isEmpty(PrefUtils.getString(context, R.string.key_user_uuid, null))) {
                    PrefUtils.putString(context, R.string.key_user_uuid, AnimUtils.generateUuid());
                }
                LauncherHelper.logEventWithResources(context, PreferenceHelper.getPreferences(context).getString(context.getString(R.string.key_user_uuid), ""), R.string.event_008b, R.string.event_00f3);
                return;
        }
    }

    /**
     * Every branch except kind 14 tells the user through a toast built from failure, subject and
     * retry strings; only the subject string differs.
     */
    @Override
    public void onError(Throwable th) {
        Context context;
        switch (this.kind) {
            case 8:
                String tag = FolderFragment.TAG;
                context = (Context) this.primary;
                ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.toast_login_source_string, R.string.try_again));
                return;
            // The initializer's host activity is finished after the toast, and only if the
            // fragment is still attached.
            case 13:
                context = (Context) this.primary;
                ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.set_up_launcher, R.string.try_again));
                Activity activity = ((InitializeFragment) this.secondary).getHostActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            // Kind 14 takes no action beyond formatting the throwable.
            case 14:
                th.toString();
                return;
            case 15:
                int flags = Launcher.DEFAULT_FLAGS;
                Launcher launcher = (Launcher) this.secondary;
                // On failure the container and the initialize fragment are still shown, so startup
                // goes on without the bitmap.
                launcher.findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
                launcher.showInitializeFragment();
                return;
            // The placeholder is shown only while the fragment has a host activity, but the toast
            // is shown regardless.
            default:
                MyPageTabFragment myPageTabFragment = (MyPageTabFragment) this.secondary;
                if (myPageTabFragment.getHostActivity() != null) {
                    myPageTabFragment.viewStates.show(R.id.placeholder);
                }
                context = (Context) this.primary;
                ObjectUtils.showToast(context, AnimUtils.buildMessage(context, R.string.failed, R.string.load_list, R.string.try_again));
                return;
        }
    }

    /**
     * Returning false for an unmatched item id reports it as unhandled to the popup menu.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 18:
                if (menuItem.getItemId() == R.id.hide) {
                    Context context = ((MenuFragment) this.secondary).getContext();
                    // The preference and the view change only when the fragment has a context, but
                    // the item counts as handled either way.
                    if (context != null) {
                        PrefUtils.putBoolean(context, R.string.key_034e, false);
                        ((View) this.primary).setVisibility(View.GONE);
                    }
                    return true;
                }
                return false;
            default:
                BaseActivity baseActivity = (BaseActivity) this.primary;
                // Both updated flags are set before the title editor opens for the item's uuid
                // under the folder tag.
                if (menuItem.getItemId() == 2001) {
                    Context applicationContext = baseActivity.getApplicationContext();
                    PrefUtils.putBoolean(applicationContext, R.string.key_updated_drawer, true);
                    PrefUtils.putBoolean(applicationContext, R.string.key_updated_folder, true);
                    TitleEditFragment.launchEditor(baseActivity, ((Item) this.secondary).getUuid(), FolderFragment.TAG);
                    return true;
                }
                return false;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        int i;
        switch (this.kind) {
            // Each key of the sparse array is a position in the folder's items; for example
            // entries {2: A, 5: B} overwrite positions 2 and 5 and leave the rest unchanged.
            case 8:
                SparseArray sparseArray = (SparseArray) obj;
                String tag = FolderFragment.TAG;
                for (i = 0; i < sparseArray.size(); i++) {
                    int keyAt = sparseArray.keyAt(i);
                    ((FolderFragment) this.secondary).items.set(keyAt, (Item) sparseArray.get(keyAt));
                }
                return;
            // The blurred background is set up as a single page at index 0 without scrolling. A
            // wallpaper already on the view is kept, so the bitmap is applied only when none is
            // set.
            case 15:
                Bitmap bitmap = (Bitmap) obj;
                int flags = Launcher.DEFAULT_FLAGS;
                Launcher launcher = (Launcher) this.secondary;
                Context context = (Context) this.primary;
                BlurredBackgroundView view = (BlurredBackgroundView) launcher.findViewById(R.id.blurred_background);
                // When the background view is absent, nothing else happens either: the container
                // stays hidden and the initialize fragment is not shown, unlike in onError.
                if (view != null) {
                    view.setPageSize(1);
                    view.setPageIndex(0);
                    view.setScroll(false);
                    if (view.getWallpaper() == null) {
                        view.setWallpaper(bitmap);
                        view.invalidate();
                    }
                    launcher.showInitializeFragment();
                    View container = launcher.findViewById(R.id.fragment_container);
                    container.setVisibility(View.VISIBLE);
                    // The page_load_delay integer serves both as the fade-in duration and as the
                    // value given to the removal listener; delayedBlur is set before the fade
                    // starts.
                    int integer = context.getResources().getInteger(R.integer.page_load_delay);
                    launcher.delayedBlur = true;
                    LauncherUtils.fadeIn(container, integer, new PageRemovalAnimationListener(integer, 2, launcher, container, view));
                    return;
                }
                return;
            default:
                // The themes list is cleared and refilled in place, so other holders of that list
                // see the new contents; the stored count equals the new list size.
                List list = (List) obj;
                MyPageTabFragment myPageTabFragment = (MyPageTabFragment) this.secondary;
                ArrayList themes = myPageTabFragment.themes;
                themes.clear();
                themes.addAll(list);
                PrefUtils.putInt((Context) this.primary, R.string.key_031d, list.size());
                if (myPageTabFragment.getHostActivity() != null) {
                    myPageTabFragment.viewStates.show(R.id.placeholder);
                }
                // setupTabs runs even when the fragment has no host activity.
                myPageTabFragment.setupTabs();
                return;
        }
    }






    /**
     * No kind has its own case, so every holder uses Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default:
                return super.toString();
        }
    }

    /**
     * Matches accept except that the folder path sets pagesLoaded to true; the drawer path still
     * leaves it false.
     */
    @Override
    public void onLoadCompleted() {
        int i = this.kind;
        if (i != 0) {
            String tag = FolderFragment.TAG;
            ((FolderItemViewFactory) this.primary).clear();
            FolderFragment folderFragment = (FolderFragment) this.secondary;
            folderFragment.pendingTask = null;
            folderFragment.pagesLoaded = true;
            return;
        }
        ((DrawerItemBinder) this.primary).clear();
        ((DrawerFragment) this.secondary).pagesLoaded = false;
    }






    /**
     * The boolean argument is not stored or read.
     */
    public StateHolder3(Object primary, Object secondary, boolean z, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The argument order is reversed relative to the fields: the first object goes to secondary
     * and the second to primary.
     */
    public StateHolder3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }


    /**
     * For kind 4, secondary wraps primary, so bytes written through the data stream accumulate in
     * the 512-byte initial buffer held in primary. Kind 12 leaves secondary null, and every other
     * kind leaves both fields null.
     */
    public StateHolder3(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.primary = byteArrayOutputStream;
                this.secondary = new DataOutputStream(byteArrayOutputStream);
                return;
            case 12:
                HashMap hashMap = new HashMap();
                this.primary = hashMap;
                return;
        }
    }





    /**
     * Only the kind is stored; the boolean is ignored and both fields stay null.
     */
    public StateHolder3(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Fills two parallel arrays index by index. Steps needs at least as many entries as colors,
     * and neither may hold nulls; for example colors [c1, c2] with steps [0.0, 1.0] give {c1, c2}
     * and {0.0f, 1.0f}. Empty lists give empty arrays.
     */
    public StateHolder3(ArrayList colors, ArrayList steps) {
        int size = colors.size();
        this.kind = 11;
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) steps.get(i)).floatValue();
        }
    }

    /**
     * Equivalent to the list constructor with two colors at positions 0.0 and 1.0.
     */
    public StateHolder3(int startColor, int endColor) {
        this.kind = 11;
        this.primary = new int[]{startColor, endColor};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * The middle color is placed at 0.5, exactly halfway between the outer two.
     */
    public StateHolder3(int startColor, int centerColor, int endColor) {
        this.kind = 11;
        this.primary = new int[]{startColor, centerColor, endColor};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }
}
