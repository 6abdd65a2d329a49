/*
 * Runs one of several deferred launcher actions, chosen by the fixed kind value, against the
 * target object handed to the constructor. run() casts target to the type that its case expects,
 * so a caller must pair each kind with a target of that type, or the cast throws
 * ClassCastException. A kind with no matching case does nothing. All mutable state lives on the
 * targets, such as the grid controller's slot map, the drawer fragment's ad presenter and the icon
 * detail fragment's dot counter. One case posts itself back to a handler every 500 ms until its
 * dialog condition fails, so one instance can run many times.
 */
package unnamed;

import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

// import androidx.compose.ui.platform.AndroidComposeView;  (only TaskRunnerLibraries uses it)
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
// import androidx.work.CoroutineWorker;  (only TaskRunnerLibraries uses it)
// import androidx.work.impl.workers.ConstraintTrackingWorker;  (only TaskRunnerLibraries uses it)

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.realm.Realm;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.ShuffleAdView;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import jp.co.evbelio.android.launcher.R;

/**
 * Both fields are final, so an instance can be posted or re-posted any number of times and always
 * repeats the same action on the same target.
 */
public final class TaskRunner implements Runnable {

    /** run() で実行する処理の種類 */
    public final int kind;
    /** 処理の対象 */
    public final Object target;

    /**
     * The kind is not checked here; an unsupported value only shows up later as a run() that
     * returns without effect.
     */
    public TaskRunner(Object target, int kind){

        this.kind = kind;
        this.target = target;


    }


    /** 文字列を通知する処理 (種類 4) を作る */
    public TaskRunner(String target, int kind){

        this.kind = 4;
        this.target = target;


    }






    @Override
    public final void run() {

        // Each case returns on its own, so no case falls through into the next.
        switch (kind) {


            case 4:
            {

                int flags = LauncherHelper.DEFAULT_FLAGS;

                Bus hub = BusProvider.getInstance();
                // The name is wrapped in a NameHolder and posted on the shared Otto bus, where
                // subscribers registered for that event type receive it.
                String name = (String) this.target;
                NameHolder holder;
                holder = new NameHolder(name);
                hub.post(holder);

                return;

            }


            case 1: {

                GridPageController gridPageController = (GridPageController) this.target;
                // The flag is cleared before any early return, so it ends up false even when the
                // group is detached or no drag is active.
                gridPageController.pendingMove = false;

                View group = gridPageController.getGroup();

                // When the group is detached, the drag is dropped by nulling dragInfo below; when
                // it is attached but no drag is active, nothing happens.
                if (group != null && group.isAttachedToWindow()) {

                    DragItemInfo dragItemData = gridPageController.dragInfo;
                    if (dragItemData != null) {

                        SparseIntArray positions = gridPageController.animatedPositions;
                        int pageIndex = gridPageController.pageIndex;
                        GridCell gridCell = gridPageController.gridSpec;
                        int cellsPerPage = gridPageController.cellsPerPage;
                        Point lastCell = gridPageController.lastCell;
                        Point targetCell = gridPageController.targetCell;

                        // Work happens only when the hovered cell has changed; copying targetCell
                        // into lastCell at the end makes repeated runs over the same cell no-ops.
                        if (lastCell.x != targetCell.x || lastCell.y != targetCell.y) {

                            int itemIndex = dragItemData.position;
                            int computeItemIndex = gridPageController.computeItemIndex();
                            // The default target is the dragged item's position relative to the
                            // page start, which is kept when lastCell has a negative coordinate.
                            int pageStart = pageIndex * cellsPerPage;
                            int targetIndex = itemIndex - pageStart;
                            // index is the page-relative slot that the computed item index falls
                            // in, e.g. item 21 with 16 cells per page gives slot 5.
                            int index = computeItemIndex % cellsPerPage;
                            int cellX = lastCell.x;
                            if (cellX >= 0) {
                                int cellY = lastCell.y;
                                if (cellY >= 0) {
                                    // The row-major slot is y * spanX + x, e.g. spanX 4 and cell
                                    // (1, 2) give 9; it is then clamped to the items from this
                                    // page onward.
                                    int cellIndex = cellY * gridCell.spanX + cellX;
                                    if (cellIndex < 0) {
                                        targetIndex = 0;
                                    } else {
                                        // Example: 10 items, page 0 and slot 12 give itemCount 10,
                                        // so the target is clamped to 9, the last filled slot.
                                        int itemCount = gridPageController.items.size() - pageStart;
                                        if (cellIndex >= itemCount) {
                                            targetIndex = itemCount - 1;
                                        } else {
                                            targetIndex = cellIndex;
                                        }
                                    }
                                }
                            }

                            int diff = targetIndex - index;
                            int direction;
                            if (diff > 0) {
                                direction = 1;
                            } else if (diff < 0) {
                                direction = -1;
                            } else {
                                direction = 0;
                            }

                            if (direction != 0) {

                                SparseIntArray moves = new SparseIntArray();
                                int delay = 0;
                                // The walk starts at index and stops before targetIndex, one slot
                                // at a time in the direction of travel, so a move from slot 2 to
                                // slot 5 visits 2, 3 and 4.
                                for (; direction > 0 ? index < targetIndex : index > targetIndex; index += direction) {
                                    // Slots outside 0 to cellsPerPage - 1 are skipped without
                                    // ending the loop.
                                    if (index < 0 || index >= cellsPerPage) {
                                        continue;
                                    }

                                    // positions maps a slot to the child index now shown there;
                                    // SparseIntArray.get returns 0 for an unmapped slot, so such a
                                    // slot resolves to child 0.
                                    int childIndex = positions.get(index);
                                    int offset = index - childIndex;
                                    // The parent is looked up again for each slot, and a missing
                                    // parent or child skips that slot without adding stagger
                                    // delay.
                                    ViewGroup viewGroup = (ViewGroup) gridPageController.parentRef.get();
                                    if (viewGroup == null) {
                                        continue;
                                    }

                                    View childAt = viewGroup.getChildAt(childIndex);
                                    if (childAt == null) {
                                        continue;
                                    }

                                    // Only animated children add to the delay, so with a stagger
                                    // of 30 ms the first three start after 30, 60 and 90 ms.
                                    delay += gridPageController.animStagger;

                                    Point cellSize = gridPageController.cellSize;
                                    // shift is the child's total displacement in slots after this
                                    // step: the new step plus the offset it already had.
                                    int shift = direction + offset;

                                    int translationX;
                                    int translationY;

                                    // A total shift of zero puts the child back in its layout
                                    // cell, so its translation goes to 0.
                                    if (shift == 0) {
                                        translationX = 0;
                                        translationY = 0;
                                    } else if (childIndex > 0 && childIndex % gridCell.spanX == 0 && direction < 0) {
                                        // 前の行の末尾へ移動する
                                        translationX = cellSize.x * (gridCell.spanX - 1);
                                        translationY = -cellSize.y;
                                    } else if (childIndex >= cellsPerPage - 1 || childIndex % gridCell.spanX != gridCell.spanX - 1 || direction <= 0) {
                                        translationX = direction * cellSize.x;
                                        translationY = 0;
                                    } else {
                                        // 次の行の先頭へ移動する
                                        translationX = -cellSize.x * (gridCell.spanX - 1);
                                        translationY = cellSize.y;
                                    }

                                    // The animation starts from the child's current translation,
                                    // so an interrupted animation carries on from wherever it
                                    // stopped.
                                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(childAt, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, childAt.getTranslationX(), translationX), PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, childAt.getTranslationY(), translationY));
                                    animator.setInterpolator(new QuintInterpolator(1));
                                    animator.setDuration(gridPageController.animDuration);
                                    animator.setStartDelay(delay);
                                    animator.addListener(gridPageController.animListener);
                                    animator.start();
                                    // Each started animator is kept in runningAnimators, and the
                                    // time of the latest start is stored on the controller.
                                    gridPageController.lastMoveTime = System.currentTimeMillis();
                                    gridPageController.runningAnimators.add(animator);
                                    moves.put(childIndex, shift);
                                }
                                // The slot map is changed only after the loop, so lookups inside
                                // the loop all see the old mapping. Example: child 3 with shift 1
                                // writes positions[4] = 3.
                                for (int i = 0; i < moves.size(); i++) {
                                    int keyAt = moves.keyAt(i);
                                    positions.put(moves.get(keyAt) + keyAt, keyAt);
                                }
                            }
                            // The computed item index is stored on the grid spec and cellY is
                            // reset, whether or not any child moved.
                            gridCell.pageIndex = computeItemIndex;
                            gridCell.cellY = 0;
                            lastCell.x = targetCell.x;
                            lastCell.y = targetCell.y;
                        }
                    }

                    return;

                }

                gridPageController.dragInfo = null;

                return;


            }


            case 5:
            {

                // The target is a TimerAction whose own target is the settings fragment.
                DisplaySettingsFragment displaySettingsFragment = ((DisplaySettingsFragment) ((TimerAction) this.target).target);
                WifiManager wifiManager = displaySettingsFragment.wifiManager;
                // Each missing piece (manager, preference, BSSID, usable SSID) returns early and
                // leaves the preference summary as it was.
                if (wifiManager == null) {
                    return;
                }
                if (displaySettingsFragment.wifiPreference == null) {
                    return;
                }
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                // An empty BSSID is taken as no current connection, so no summary is set.
                if (TextUtils.isEmpty(connectionInfo.getBSSID())) {
                    return;
                }
                String ssid = connectionInfo.getSSID();
                if (TextUtils.isEmpty(ssid) || ssid.startsWith("0x")) {
                    return;
                }
                // The SSID is inserted as-is into the formatted summary string.
                displaySettingsFragment.wifiPreference.setSummary(displaySettingsFragment.getString(R.string.wifi_connected_summary, ssid));
                return;
            }

            case 7:
            {

                ((ViewPager2) this.target).setCurrentItem(1);
                return;

            }


            case 12:
            {

                HideTask hideTask = (HideTask) this.target;
                DockFragment dockFragment = (DockFragment) hideTask.fragment;
                // The HideTask supplies the fragment, context and view, each cast to its type
                // before the dock fragment's hide call.
                dockFragment.hide((Context) hideTask.context, (View) hideTask.view, false);
                return;

            }


            case 13: {

                PageScrollListener pageScrollListener = (PageScrollListener) this.target;
                DrawerFragment drawerFragment = pageScrollListener.fragment;
                // The ad animation runs only while the fragment is added and its activity passes
                // the validity check.
                if (drawerFragment.isAdded() && !ActivityViewUtils.isInvalid(drawerFragment.getActivity())) {
                    View view = drawerFragment.getView();
                    if (view == null) {
                        return;
                    }
                    View adView = view.findViewById(R.id.shuffle_ad_view);
                    if (adView != null) {
                        ((ShuffleAdView) adView).startShowAnimation();
                    }
                    // hideTask is cleared only on this path; if the fragment is not added or its
                    // view is null, the listener keeps its reference.
                    pageScrollListener.hideTask = null;
                    return;
                }
                return;
            }


            case 14:
            {


                Context context;
                DrawerFragment drawerFragment = (DrawerFragment) this.target;
                Activity activity = drawerFragment.getActivity();
                // A missing or destroyed activity, or no context from the fragment, ends the run
                // without touching the ad presenter.
                if (activity != null && !activity.isDestroyed()) {
                    if ((context = ContextUtils.fromFragment(drawerFragment)) != null) {
                        // With any filter other than "all", an existing ad presenter is reset and
                        // nothing new is loaded.
                        if (!TextUtils.equals(drawerFragment.filterType, "all")) {
                            AdPresenter adPresenter = drawerFragment._adHelper;
                            if (adPresenter != null) {
                                adPresenter.reset();
                                return;
                            }
                            return;
                        }
                        double preloadRate = RemoteConfigController.getInstance().getDouble("ad_drawer_preload_rate");
                        // Math.random() is in [0, 1), so a preload rate of 0.3 passes about 30% of
                        // runs, a rate of 1 or more always passes, and the display-rate check must
                        // also pass.
                        if (DeviceUtils.isAdAvailable(context, "ad_drawer_display_rate") && !(Math.random() > preloadRate)) {
                            int columns = drawerFragment.columnCount;
                            int rows = drawerFragment.rowCount;
                            int pageSize = columns * rows;
                            int size = drawerFragment.items.size();
                            if (size != 0) {
                                // Example: 4 columns and 5 rows make 20 per page; 23 items leave 3
                                // on the last page, using ceil(3 / 4) = 1 row and leaving 4 free
                                // rows.
                                int lastPageCount = size % pageSize;
                                // A remainder of 0 means the last page is full, e.g. 40 items, so
                                // all 5 rows are used and the method returns because no row is
                                // free.
                                if (lastPageCount == 0) {
                                    lastPageCount = pageSize;
                                }
                                int usedRows = (int) Math.ceil((double) lastPageCount / drawerFragment.columnCount);
                                int freeRows = rows - usedRows;
                                if (freeRows <= 0) {
                                    return;
                                }
                                View root = drawerFragment.getView();
                                if (root == null) {
                                    return;
                                }
                                View gridView = root.findViewById(R.id.drawer_paged_view);
                                ViewGroup adContainer = root.findViewById(R.id.drawer_ad_sheet);
                                if (gridView == null || adContainer == null) {
                                    return;
                                }
                                int measuredHeight = gridView.getMeasuredHeight();
                                // A zero height means the grid has not been measured yet, so the
                                // fit check below could not be computed.
                                if (measuredHeight == 0) {
                                    return;
                                }
                                // Integer division gives the height per row, e.g. 1000 px over 5
                                // rows is 200 px, times 4 free rows gives 800 px.
                                int freeHeight = (measuredHeight / drawerFragment.rowCount) * freeRows;
                                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.space_large);
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                                // 空き領域に広告が収まるときだけ読み込む
                                if (freeHeight - dimensionPixelSize - (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0) >= context.getResources().getDimensionPixelOffset(R.dimen.dimen_010e)) {
                                    // The presenter is created once and cached on the fragment,
                                    // and later runs reuse it; its style is loaded before it is
                                    // constructed.
                                    AdPresenter adPresenter2 = drawerFragment._adHelper;
                                    if (adPresenter2 == null) {
                                        GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
                                        guideConfig.enabled = true;
                                        AdPresenter.loadStyle(context, guideConfig);
                                        AdPresenter adPresenter3 = new AdPresenter(context, guideConfig);
                                        drawerFragment._adHelper = adPresenter3;
                                        adPresenter2 = adPresenter3;


                                    }

                                    // Both a new and a cached presenter get the load scheduled
                                    // with the same string resource.
                                    adPresenter2.scheduleLoad(context, R.string.option_0829);

                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        DeviceUtils.isAdAvailable(context, "ad_drawer_display_rate");
                        return;
                    }
                    return;
                }
                return;

            }


            case 19: {

                FolderFragmentTask folderFragmentTask = (FolderFragmentTask) this.target;
                RunnableTask2 folderHolder = (RunnableTask2) folderFragmentTask.folder;
                // The host activity is the third element of the holder and the folder fragment is
                // the first; a destroyed activity stops the run.
                Activity activity = (HostActivity) folderHolder.third;
                if (activity.isDestroyed()) {
                    return;
                }

                FolderFragment folderFragment = (FolderFragment) folderHolder.first;
                // A banner is reloaded only when the folder already has an ad presenter; the old
                // ad is reset first, then a new banner is loaded into the task's container with a
                // listener built from the same task fields.
                if (folderFragment.adPresenter != null) {

                    folderFragment.adPresenter.reset();
                    ((FolderFragment) folderHolder.first).adPresenter.loadAdMobBanner((BaseActivity) folderHolder.third, folderFragmentTask.offset, (ViewGroup) folderFragmentTask.container, (AdCallbacks) folderFragmentTask.leftItems, new BannerLoadListener(folderHolder, (ViewGroup) folderFragmentTask.container, (View) folderFragmentTask.rightItems, folderFragmentTask.animated, 2), null, false);

                }
                return;
            }



            case 23: {


                HostActivity activity;
                FragmentFactory transactionHelper;
                HomeFragment homeFragment = (HomeFragment) this.target;
                // The tutorial is shown only while the home fragment is resumed and has a host
                // activity.
                if (!homeFragment.isResumed() || (activity = homeFragment.getHostActivity()) == null) {
                    return;
                }
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                View tutorialContainer = activity.findViewById(R.id.tutorial_home_container);
                if (tutorialContainer == null) {
                    return;
                }
                // The tutorial is added only when none is registered under its tag and its
                // container is GONE. The container is made VISIBLE before the transaction.
                if (fragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.home.TutorialHomeFragment") != null || tutorialContainer.getVisibility() != View.GONE) {
                    return;
                }
                // Because the container becomes visible before the show call, a second run returns
                // at the visibility check even if the tag lookup does not yet find the fragment.
                tutorialContainer.setVisibility(View.VISIBLE);
                transactionHelper = new FragmentFactory(8);
                transactionHelper.show(activity.getSupportFragmentManager(), R.id.tutorial_home_container, "jp.co.evbelio.android.launcher.home.TutorialHomeFragment", -1, -1, -1, -1, null, false);
                return;
            }




            case 24: {


                BitmapLoadTarget bitmapLoadTarget = ((BitmapSaveTask) this.target).target;


                LoadCallback loadCallback = bitmapLoadTarget.callback;
                File file = bitmapLoadTarget.file;
                Context context = loadCallback.context;
                String iconSetId = loadCallback.iconSetId;

                String iconName = loadCallback.iconName;
                IconSetDetailGson.Detail detail = loadCallback.detail;

                file.getAbsolutePath();
                IconSetDetailFragment iconSetDetailFragment = loadCallback.fragment;

                // Null values for the theme id and the set icon image are replaced by empty
                // strings before the unlock history transaction gets them.
                String selectedIcon = iconSetDetailFragment.themeId;
                if (selectedIcon == null) {
                    selectedIcon = "";
                }

                String setIconImage = detail.setIconImage;
                if (setIconImage == null) {
                    setIconImage = "";
                }

                // History is written only for a non-empty icon set id; try-with-resources closes
                // the Realm instance whether or not the transaction throws.
                if (!TextUtils.isEmpty(iconSetId)) {

                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new UnlockHistoryTransaction(1, iconSetId, selectedIcon, setIconImage));
                    } catch (Exception e) {
                        // 保存に失敗しても表示の更新は続ける
                    }
                }


                // The adapter is refreshed whether or not the history was saved.
                IconSetDetailAdapter adapter = iconSetDetailFragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // The flag that has the plus-icon picker reload its sets, and the analytics event,
                // are set only when the file has a parent directory.
                if (file.getParent() != null) {
                    PrefUtils.putBoolean(context, R.string.plus_icon_select_activity_icon_download_key, true);


                    Bundle bundle = new Bundle();
                    bundle.putString(iconSetDetailFragment.getString(R.string.key_00e0), iconSetId);
                    ComponentHolder.getInstance().getClass();
                    // The logged file name is the icon's base name with ".png" added.
                    String fileName = ComponentHolder.iconBaseName(iconName).concat(".png");
                    bundle.putString(iconSetDetailFragment.getString(R.string.analytics_key_name), fileName);


                    // The label defaults to apply; a free icon gets download, and a premium icon
                    // gets applied only when the billed preference is true, otherwise it keeps the
                    // default.
                    String label = iconSetDetailFragment.getString(R.string.icon_set_label_apply);
                    List<String> freeIcons = detail.freeIcons;
                    if (freeIcons != null && freeIcons.contains(iconName)) {

                        label = iconSetDetailFragment.getString(R.string.icon_set_label_download);

                    } else {

                        List<String> premiumIcons = detail.premiumIcons;

                        if (premiumIcons != null && premiumIcons.contains(iconName)) {

                            String prefKey = context.getString(R.string.key_user_premium_billed);

                            if (PreferenceHelper.getPreferences(context).getBoolean(prefKey, false)) {
                                label = iconSetDetailFragment.getString(R.string.icon_set_label_applied);
                            }
                        }
                    }


                    bundle.putString(iconSetDetailFragment.getString(R.string.key_00f1), label);

                    LauncherHelper.logEventWithBundle(context, R.string.event_icon_set_download, bundle);
                    View view4 = iconSetDetailFragment.getView();
                    if (view4 != null) {
                        // The follow-up runnable is queued on the fragment's view, so it is
                        // skipped when the view no longer exists.
                        view4.post(new IconDetailRunnable(loadCallback, detail, iconName, file, 4));
                    }
                }

                return;
            }

            case 25:
                ((LoadCallback) this.target).onFailed();
                return;


            case 26: {


                IconSetDetailFragment iconSetDetailFragment2 = (IconSetDetailFragment) this.target;
                Dialog dialog = iconSetDetailFragment2.dialogHolder;
                // The dot cycle continues only while the dialog is showing and no loading task is
                // set; otherwise stopDots ends it.
                if (dialog != null && dialog.isShowing() && iconSetDetailFragment2.loadingTask == null) {
                    Button button = iconSetDetailFragment2.dialogHolder.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null) {
                        // The count cycles 1, 2, 3, 1, and so on, e.g. a count of 3 gives 1.
                        int cycleIndex = (iconSetDetailFragment2.dotCount % 3) + 1;
                        iconSetDetailFragment2.dotCount = cycleIndex;
                        IconSetDetailFragment.applyDotsText(button, cycleIndex);
                    }
                    // This same runner posts itself again after 500 ms, even when the button is
                    // missing and the text update is skipped.
                    iconSetDetailFragment2.mainHandler.postDelayed(this, 500L);
                    return;
                }
                iconSetDetailFragment2.stopDots();
                return;
            }



        }

    }





}
