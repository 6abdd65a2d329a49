/*
 * Acts as one listener type shared by many unrelated screens: each instance pairs a mode number
 * with an owner object, and each callback either switches on mode or casts owner straight to the
 * one type it serves. Some constructors create the owner themselves, such as a one-count
 * CountDownLatch for mode 13. Callbacks read or write state on the owner, such as fragment flags,
 * a Disposable, a stamp list or system brightness settings, and two of them post work to a view's
 * queue instead of acting at once. Modes a switch does not name fall to its default branch, which
 * may do nothing or assume another owner type.
 */
package unnamed;

import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import androidx.activity.result.ActivityResultCallback;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.preference.Preference;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.SwipedAdGroup;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment;
import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.image.ImageEditActivity;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;

import org.json.JSONObject;
import jp.co.evbelio.android.launcher.BusProvider;
import androidx.appcompat.app.ActionBar;

/**
 * Each callback casts owner to the type its mode expects. Pairing a mode with the wrong owner
 * fails with ClassCastException.
 */
// ActionCallback is CompletableObserver (already here); DismissHandler PopupWindow's dismiss listener, ActionHandler3 PopupMenu's item-click listener, AnimationViewListener the ads' finish callback ViewListener (show/hide/release; IconDetailBottomSheet's banner, the drawer banner's mode 21); TabConfigurationStrategy is what CategoryDetailTabFragment's TabLayoutMediator takes; the other interfaces were library roles, now in ComponentAdapterLibraries. The class line as it was:
// public final class ComponentAdapter implements MenuItemHandler, AdClickListener, MessageListener, DismissHandler, DrawerHost, PreferenceChangeHandler, InsetsListener, OnSuccessListener, OnFailureListener, OnCanceledListener, SuccessContinuation, ActionHandler3, StreamDataSourceFactory, SingleObserver, CompletableObserver, ActionCallback, PagedViewLoadListener, ActivityResultCallback, CompletableOnSubscribe, AnimationViewListener, EngineFactory, Releasable {
public final class ComponentAdapter implements MenuItemHandler, MessageListener, android.widget.PopupWindow.OnDismissListener, androidx.preference.Preference.OnPreferenceChangeListener, OnSuccessListener, OnFailureListener, OnCanceledListener, androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener, SingleObserver, CompletableObserver, PagedViewLoadListener, ActivityResultCallback, ViewListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, kotlin.jvm.functions.Function1 {
    /**
     * Shared mode-0 instance whose owner is a nine-value float array; toString names it Bradford,
     * and no other method here reads the array.
     */
    public static final ComponentAdapter BRADFORD_INSTANCE = new ComponentAdapter(new float[]{0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f}, 0);
    /**
     * Fixed at construction; methods that switch on it pick a branch, while methods without a
     * switch ignore it and assume a single owner type.
     */
    public final int mode;
    /**
     * Left null by constructors that set no owner, such as the (int, boolean) one or the mode-only
     * one for modes other than 13 and 16; a callback that then dereferences it throws
     * NullPointerException.
     */
    public Object owner;

    /**
     * Mode 29 is ImageEditActivity's back callback (Utf8Processor.addBackCallback): in an edit mode
     * a back press does what the cancel button does (resetEdit, back to NORMAL); in NORMAL it
     * closes the screen.
     */
    @Override
    public Object invoke(Object callback) {
        switch (this.mode) {
            case 29: {
                jp.co.evbelio.android.launcher.old.image.ImageEditActivity activity = (jp.co.evbelio.android.launcher.old.image.ImageEditActivity) this.owner;
                if (activity.mode != jp.co.evbelio.android.launcher.old.image.ImageEditActivity.Mode.NORMAL) {
                    activity.resetEdit();
                    activity.setMode(0);
                } else {
                    activity.finish();
                }
                // Every path returns Unit.INSTANCE, as Function1 needs a value; modes other than
                // 29 do nothing.
                return kotlin.Unit.INSTANCE;
            }
            default:
                return kotlin.Unit.INSTANCE;
        }
    }

    public ComponentAdapter(Object obj, int i) {
        this.mode = i;
        this.owner = obj;
    }

    /**
     * Builds owner from mode: 13 gets a CountDownLatch of count 1 for the Task listeners below, 16
     * gets a StateHolder3(12), and other modes leave owner null.
     */
    public ComponentAdapter(int i) {
        this.mode = i;
        switch (i) {
            case 13:
                this.owner = new CountDownLatch(1);
                return;
            case 16:
                this.owner = new StateHolder3(12);
                return;
        }
    }

    private final void onViewAttached(View it) {
    }

    private final void onViewHidden(View it) {
    }

    private final void onViewShown(View it) {
    }




    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                return "Bradford";
            default:
                return super.toString();
        }
    }

    /**
     * Mode is fixed at 7 and owner is an AtomicBoolean starting at z.
     */
    public ComponentAdapter(boolean z) {
        this.mode = 7;
        this.owner = new AtomicBoolean(z);
    }

    /**
     * z is not stored and owner stays null.
     */
    public ComponentAdapter(int i, boolean z) {
        this.mode = i;
    }


    /**
     * Mode 20 keeps only the dock fragment; the listener and context are dropped.
     */
    public ComponentAdapter(DockFragment dockFragment, DockItemView listener, Context context) {
        this.mode = 20;
        this.owner = dockFragment;
    }

    /**
     * No mode switch here: owner must be a DiySelectFragment, and DiyProgressEvent(false) is
     * posted on the bus just as onError's default branch does.
     */
    @Override
    public void onComplete() {
        String tag = DiySelectFragment.homeTag;
        BusProvider.getInstance().post(new DiyProgressEvent(false));
        BaseActivity activity = ((DiySelectFragment) this.owner).getHostActivity();
        // instanceof is false for a null host, so a detached fragment skips the flag update;
        // otherwise wallpaperChanged is set and systemWallpaperChanged cleared.
        if (activity instanceof DiyActivity) {
            DiyActivity diyActivity = (DiyActivity) activity;
            diyActivity.wallpaperChanged = true;
            diyActivity.systemWallpaperChanged = false;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Mode 18 shows a toast only while the fragment still has an activity. Other modes (the
        // DiySelectFragment's theme wallpaper) end the progress and show a toast likewise.
        switch (this.mode) {
            case 18:
                DiyMenuFragment diyMenuFragment = (DiyMenuFragment) this.owner;
                BaseActivity activity = diyMenuFragment.getHostActivity();
                if (activity != null) {
                    Context appContext = activity.getApplicationContext();
                    // The message text is assembled by AnimUtils.formatMessage from three string
                    // resources and shown with the application context.
                    ObjectUtils.showToast(appContext, AnimUtils.formatMessage(appContext, R.string.failed, R.string.dialog_error_create_item, R.string.dialog_button_ok));
                    return;
                }
                return;
            default:
                String tag = DiySelectFragment.homeTag;
                BusProvider.getInstance().post(new DiyProgressEvent(false));
                BaseActivity hostActivity = ((DiySelectFragment) this.owner).getHostActivity();
                if (hostActivity != null) {
                    ObjectUtils.showToast(hostActivity.getApplicationContext(), R.string.theme_apply_failed);
                }
                return;
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable aVar) {
        // Stores the Disposable on the owner that subscribed: DiyMenuFragment.subscription for
        // mode 18, DiySelectFragment.disposable for any other mode.
        switch (this.mode) {
            case 18:
                ((DiyMenuFragment) this.owner).subscription = aVar;
                return;
            default:
                ((DiySelectFragment) this.owner).disposable = aVar;
                return;
        }
    }


    @Override
    public final void onMessage(String p0) {
    }

    /**
     * Clears the dock fragment's tabRegistry and marks it not detached; onLoadCompleted clears
     * tabRegistry too but sets detached to true.
     */
    @Override
    public final void accept() {
        DockFragment dockFragment = (DockFragment) this.owner;
        dockFragment.tabRegistry = null;
        dockFragment.detached = false;
    }

    @Override
    public final void showView(View it) {
        // Only mode 21 acts. Owner is a Dispatcher whose second is an AdSwipeListener and whose
        // first is a View; a DispatchRunnable carrying the shown view, the group, the listener's
        // view, its animate flag and the dispatcher's view is posted to the swiped ad group, so it
        // runs later on the UI thread rather than inside this callback.
        switch (this.mode) {
            case 21:
                Dispatcher dispatcher = (Dispatcher) this.owner;
                AdSwipeListener adSwipeListener = (AdSwipeListener) dispatcher.second;
                SwipedAdGroup swipedAdGroup = adSwipeListener.adGroup;
                View view = adSwipeListener.view;
                boolean animate = adSwipeListener.animate;
                View view2 = (View) dispatcher.first;
                swipedAdGroup.post(new DispatchRunnable(this, it, swipedAdGroup, view, animate, view2, 0));
                return;
            default:
                return;
        }
    }


    @Override
    public final void showQuitDialog() {
        ImageEditActivity imageEditActivity = (ImageEditActivity) this.owner;
        int i = ImageEditActivity.DEFAULT_MODE;
        int i2 = imageEditActivity.mode;
        // Edit modes 1, 2 and 3 are reset to 0 before the dialog opens, so the edits are gone even
        // if the user then cancels; OK goes to DialogClickHandler with code 5 and Cancel to
        // DialogActionDispatcher(5).
        if (i2 == 2 || i2 == 1 || i2 == 3) {
            imageEditActivity.resetEdit();
            imageEditActivity.setMode(0);
        }
        new AlertDialog.Builder(imageEditActivity).setMessage(R.string.dialog_message_quit).setPositiveButton(android.R.string.ok, new DialogClickHandler(imageEditActivity, 5)).setNegativeButton(android.R.string.cancel, new DialogActionDispatcher(5)).create().show();
    }


    @Override
    public final void hideView(View it) {
        // Mode 21 posts a ViewRunnable with VISIBLE for the listener's view onto the ad group's
        // queue; any other mode treats owner as a FrameLayout and sets it GONE, which also removes
        // it from layout.
        switch (this.mode) {
            case 21:
                AdSwipeListener adSwipeListener = (AdSwipeListener) ((Dispatcher) this.owner).second;
                View view = adSwipeListener.adGroup;
                View view2 = adSwipeListener.view;
                view.post(new ViewRunnable(view2, View.VISIBLE));
                return;
            default:
                ((FrameLayout) this.owner).setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void releaseView(View view) {
        int i = this.mode;
    }


    @Override
    public final void onActivityResult(Object obj) {
        // The Boolean is cast but not consulted, so pickImage runs for either result; a
        // non-Boolean result throws ClassCastException.
        Boolean locationPermitted = (Boolean) obj;
        ((EditFragment) this.owner).pickImage();
    }

    /**
     * Canceled, failed and, for mode 13, successful Task outcomes each count the latch down, so a
     * thread awaiting it is released however the Task ends; a latch already at zero ignores
     * further counts.
     */
    @Override // com.google.android.gms.tasks.OnCanceledListener
    public void onCanceled() {
        ((CountDownLatch) this.owner).countDown();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception it) {
        ((CountDownLatch) this.owner).countDown();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        item.getTitle();
        // Owner is a RunnableTask2 whose first is a StampDecorator. The selected stamp is moved
        // within stamps while holding that list's lock: the bottom action puts it at index 0 and
        // the top action appends it, e.g. [A, B, C] with B selected becomes [B, A, C] or [A, C,
        // B].
        switch (item.getItemId()) {
            case R.id.action_stamp_menu_edit_bottom_surface /* R.id.action_stamp_menu_edit_bottom_surface */:
                synchronized (((StampDecorator) ((RunnableTask2) this.owner).first).stamps) {
                    if (((StampDecorator) ((RunnableTask2) this.owner).first).selectedStamp == null) {
                        // With no selection the click is reported unhandled and the list is
                        // untouched.
                        return false;
                    }
                    ((StampDecorator) ((RunnableTask2) this.owner).first).stamps.remove(((StampDecorator) ((RunnableTask2) this.owner).first).selectedStamp);
                    ((StampDecorator) ((RunnableTask2) this.owner).first).stamps.add(0, ((StampDecorator) ((RunnableTask2) this.owner).first).selectedStamp);
                    DecoLoopingPagedView viewRef = ((StampDecorator) ((RunnableTask2) this.owner).first).viewRef.get();
                    // The move is already done when the view reference is empty; only the redraw
                    // is skipped and false is returned.
                    if (viewRef == null) {
                        return false;
                    }
                    viewRef.invalidate();
                    break;
                }
            case R.id.action_stamp_menu_edit_top_surface /* R.id.action_stamp_menu_edit_top_surface */:
                synchronized (((StampDecorator) ((RunnableTask2) this.owner).first).stamps) {
                    if (((StampDecorator) ((RunnableTask2) this.owner).first).selectedStamp == null) {
                        return false;
                    }
                    ((StampDecorator) ((RunnableTask2) this.owner).first).stamps.remove(((StampDecorator) ((RunnableTask2) this.owner).first).selectedStamp);
                    ((StampDecorator) ((RunnableTask2) this.owner).first).stamps.add(((StampDecorator) ((RunnableTask2) this.owner).first).selectedStamp);
                    DecoLoopingPagedView viewRef2 = ((StampDecorator) ((RunnableTask2) this.owner).first).viewRef.get();
                    if (viewRef2 == null) {
                        return false;
                    }
                    viewRef2.invalidate();
                    break;
                }
        }
        // Ids other than the two stamp actions also reach here and are reported handled.
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        DisplaySettingsFragment fragment = (DisplaySettingsFragment) this.owner;
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        // A gone activity or a null value rejects the change; a non-integer string would throw
        // NumberFormatException in Integer.valueOf.
        if (ActivityViewUtils.isInvalid(activity) || obj == null) {
            return false;
        }
        Integer valueOf = Integer.valueOf(obj.toString());
        int i = 1;
        // Map the 0-100 preference value onto the 0-255 system brightness range
        int round = Math.round(2.55f * valueOf.intValue());
        // A level of 0 would round to 0, so the floor is 1: 0 gives 1, 100 gives 255.
        if (round >= 1) {
            i = round;
        }
        // If automatic brightness (mode 1) is on and the level differs from the stored one, the
        // system is switched to manual mode 0 and the fragment's copy updated before the level is
        // written.
        if (fragment.brightnessMode == 1 && i != fragment.brightness) {
            Settings.System.putInt(activity.getContentResolver(), "screen_brightness_mode", 0);
            fragment.brightnessMode = 0;
        }
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", i);
        Activity activity2 = fragment.getActivity();
        // The activity is fetched again; if it became invalid, the system setting is already
        // written and the change still counts as accepted.
        if (ActivityViewUtils.isInvalid(activity2)) {
            return true;
        }
        float intValue = valueOf.intValue() / 100.0f;
        // The window gets the percentage as 0..1, e.g. 55 gives 0.55, but 0 is raised to 0.01 so
        // the window value is never exactly 0.
        if (intValue == 0.0f) {
            intValue = 0.01f;
        }
        WindowManager.LayoutParams attributes = activity2.getWindow().getAttributes();
        attributes.screenBrightness = intValue;
        activity2.getWindow().setAttributes(attributes);
        return true;
    }


    @Override
    public final void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int i) {
        CategoryDetailTabFragment categoryDetailTabFragment = (CategoryDetailTabFragment) this.owner;
        // Position i indexes CategoryPagerAdapter.TAB_TITLES directly, so the tab count must not
        // exceed that array's length or ArrayIndexOutOfBoundsException follows.
        tab.setText(categoryDetailTabFragment.getResources().getString(CategoryPagerAdapter.TAB_TITLES[i]));
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Only mode 13 counts down; other modes ignore success.
        switch (this.mode) {
            case 13:
                ((CountDownLatch) this.owner).countDown();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoadCompleted() {
        DockFragment dockFragment = (DockFragment) this.owner;
        dockFragment.tabRegistry = null;
        dockFragment.detached = true;
    }

    @Override
    public final void onDismiss() {
        // The activity is read through activityRef, and the shadow view is collapsed to 0 by 0
        // when the popup closes, unless the activity is invalid or has no view with id shadow.
        HostActivity host = (BaseActivity) ((BaseItemMenu) this.owner).activityRef.get();
        if (ActivityViewUtils.isInvalid(host)) {
            return;
        }
        View shadow = host.findViewById(R.id.shadow);
        if (shadow == null) {
            return;
        }
        ViewGroup.LayoutParams params = shadow.getLayoutParams();
        params.width = 0;
        params.height = 0;
        shadow.setLayoutParams(params);
    }
}
