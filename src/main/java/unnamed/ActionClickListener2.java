/*
 * Handles clicks for many different launcher views through one View.OnClickListener class. The
 * integer action picks the branch, and that branch casts target and payload to the types it
 * expects. Actions 1 and 2 serve the DIY customization screen. Action 1 reacts to a card tap by
 * posting a DiyActionEvent on the shared bus, opening a color grid or a confirmation dialog, or
 * showing a target-screen selector. Action 2 applies a chosen item by writing preferences and
 * calling DiySelectAdapter helpers that post select events. The remaining actions open a drawer
 * popup menu, search, folder title editing, the default home, the page edit fragment, a clipboard
 * copy, search settings and settings sub-screens; action values without a case, such as 7, 8 or
 * 12, do nothing.
 */
package unnamed;

import jp.co.evbelio.android.launcher.wallpaper.TargetScreenSelector;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import jp.co.evbelio.android.launcher.ClickController;
import jp.co.evbelio.android.launcher.DisplayInfo;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.co.evbelio.android.launcher.home.HomeSelectActivity;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.TitleEditFragment;
import jp.co.evbelio.android.launcher.home.diy.AbstractDiySelectFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyActivity;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchSettingActivity;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.setting.SettingFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import androidx.fragment.app.FragmentManager;
import jp.co.evbelio.android.launcher.R;

/**
 * Every field is final and set once in a constructor, so a single instance always runs the same
 * branch with the same objects. The casts in onClick are unchecked, so a caller that pairs an
 * action with the wrong target or payload types gets a ClassCastException only when the view is
 * tapped.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses which case of onClick runs. The two-argument constructor always stores 9, and the
     * general constructor stores whatever the caller passes.
     */
    public final int action;
    /**
     * The object the branch acts on, such as a DIY adapter, a fragment or an activity. For action
     * 9 it is instead a WeakReference to the thumbnail ViewGroup, and it is unwrapped with get()
     * at click time.
     */
    public final Object target;
    /**
     * The per-action extra. It is a DiyItem for actions 1 and 2, and a Context for actions 3, 4, 6
     * and 11. It is a folder item uuid String for 5, a WeakReference to the host activity for 9, a
     * ListSource for 10, and an int array whose first element is a string resource id for 13.
     */
    public final Object payload;

    /**
     * Dispatches on action and returns at the end of each case. The clicked view is used only as
     * the popup anchor in action 3 and to locate the tapped child in action 9.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            // Card tap in the DIY item list. Nothing happens unless the adapter still has a host
            // activity and the payload is a DiyCardItem. The switch on the card's title resource
            // then posts an event, opens a dialog, or shows a screen selector.
            case 1: {
                final DiyItemListAdapter adapter = (DiyItemListAdapter) target;
                final DiyItem menuItem = (DiyItem) payload;
                // The adapter's context is used for the preference reads and writes in the dock
                // bar and hide cases. The dialogs are built on the host activity instead.
                final Context context = adapter.context;
                final HostActivity activity = adapter.getHostActivity();
                if (activity != null && menuItem instanceof DiyCardItem) {
                    final DiyItem namedItem = (DiyCardItem) menuItem;
                    final int resId = namedItem.titleResId;
                    final String name = namedItem.tab;
                    // The tab index derived from the card's tab name. It is only forwarded in the
                    // alpha and icon-size events and tested in the hide case; every other event
                    // here passes 0 in that slot.
                    final int kind = AbstractDiySelectFragment.getTabIndex(name);
                    switch (resId) {
                        case R.string.background_alpha:
                        case R.string.icon_size:
                            // Alpha and icon size are not handled locally. They post action -1
                            // with the real tab index so that a subscriber on the bus knows which
                            // tab the value belongs to.
                            BusProvider.getInstance().post(new DiyActionEvent(-1, resId, kind, name));
                            break;
                        case R.string.background_color:
                        case R.string.text_color: {
                            // grid column selection dialog
                            int titleResId = 0;
                            // These read the same fields as namedItem, through the base-type
                            // reference, so actionResId equals resId and subAction equals name.
                            final int actionResId = menuItem.titleResId;
                            final String subAction = menuItem.tab;
                            // The adapter is cleared before the host is checked again and before
                            // the title is resolved. Clearing therefore happens even when the
                            // method then breaks out without showing a dialog.
                            adapter.clear();
                            final Context dialogHost = adapter.getHostActivity();
                            if (dialogHost == null) {
                                break;
                            }
                            final Context appContext = dialogHost.getApplicationContext();
                            final int tabIndex = AbstractDiySelectFragment.getTabIndex(subAction);
                            if (tabIndex == 1) {
                                // Tab 1 is the only tab that gives R.string.background_color a title. For
                                // example, tab 1 with R.string.background_color gives R.string.key_diy_parts_type_text_background, and tab 1 with
                                // R.string.text_color gives 2131886837. Tabs 2, 3 and 5 react only to
                                // 2131887947.
                                titleResId = actionResId != R.string.background_color ? actionResId != R.string.text_color ? 0 : R.string.key_diy_parts_type_text_color : R.string.key_diy_parts_type_text_background;
                            } else if (tabIndex == 2) {
                                // Tabs 2, 3 and 5 map only the text-color card to a tab-specific
                                // key, so a background-color card on those tabs keeps titleResId
                                // at 0.
                                if (actionResId == R.string.text_color) {
                                    titleResId = R.string.key_diy_parts_type_dock_text_color;
                                }
                            } else if (tabIndex == 3) {
                                if (actionResId == R.string.text_color) {
                                    titleResId = R.string.key_diy_parts_type_drawer_text_color;
                                }
                            } else if (tabIndex == 4) {
                                // Tab 4 uses a ternary for the same rule: a text-color card gives
                                // the folder text-color key, and any other card gives 0.
                                titleResId = actionResId != R.string.text_color ? 0 : R.string.key_diy_parts_type_folder_text_color;
                            } else if (tabIndex == 5 && actionResId == R.string.text_color) {
                                titleResId = R.string.key_diy_parts_type_menu_text_color;
                            }
                            // An unmapped tab and card pair, such as tab 3 with background_color
                            // or a tab index outside 1 to 5, leaves titleResId at 0. The case then
                            // ends silently after the adapter has already been cleared.
                            if (titleResId <= 0) {
                                break;
                            }
                            final Resources resources = appContext.getResources();
                            // The color, column count and spacings all come from resources, so the
                            // grid layout can change per configuration without code changes.
                            final int accentColor = appContext.getColor(R.color.system_bar_background_default_color);
                            final int columnCount = resources.getInteger(R.integer.system_bar_background_column_num);
                            final int padding = resources.getDimensionPixelSize(R.dimen.space_large);
                            final int spacing = resources.getDimensionPixelSize(R.dimen.color_selector_spacing);
                            final String titleText = resources.getString(titleResId);
                            // The adapter receives the resolved key's string as its label, the
                            // resource id of the selectable color array, and the color read above.
                            final ColorAdapter columnAdapter = new ColorAdapter(appContext, titleText, R.array.system_bar_background_selectable_colors, accentColor);
                            final GridView gridView = new GridView(appContext);
                            gridView.setPadding(padding, padding, padding, padding);
                            gridView.setNumColumns(columnCount);
                            gridView.setHorizontalSpacing(spacing);
                            gridView.setVerticalSpacing(spacing);
                            // With STRETCH_COLUMN_WIDTH, the columns share the width left after
                            // padding and spacing. For example, a 4-column grid fills the row no
                            // matter how wide the dialog is.
                            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                            gridView.setGravity(Gravity.CENTER);
                            gridView.setAdapter(columnAdapter);
                            // The item listener carries the preference key id, the tab index, the
                            // card's action id and the tab name. A tap in the grid therefore has
                            // every value this method derived, without having to resolve them
                            // again.
                            gridView.setOnItemClickListener(new GridItemClickListener(adapter, titleResId, tabIndex, actionResId, subAction));
                            // The dialog builder uses the alert dialog style. The grid is attached
                            // as the custom view by writing it into the builder's params object
                            // before show() is called.
                            final ObfuscatedCodecHelper dialogBuilder = new ObfuscatedCodecHelper(dialogHost, R.style.AppTheme_Dialog_Alert);
                            dialogBuilder.setTitle(R.string.color_select);
                            ((AlertDialogParams) dialogBuilder.data).view = gridView;
                            // The shown dialog is stored on the adapter, replacing any earlier
                            // reference. The dock bar branch below does the same.
                            adapter.dialog = dialogBuilder.show();
                            break;
                        }
                        case R.string.dock_bar:
                        case R.string.home:
                            // Only R.string.dock_bar looks at the stored preference. When it is false the
                            // user must confirm first, and the event is then posted from
                            // DiyDialogClickListener. When it is true, or the id is R.string.home,
                            // the event is posted at once with action 1.
                            if (resId == R.string.dock_bar && !PrefUtils.getBoolean(context, R.string.key_diy_dock_bar_show, R.bool.dock_bar_show_default)) {
                                // This runs only when the stored dock bar visibility is off, or is
                                // off by its default, so tapping the dock bar card while it is
                                // visible posts the event directly.
                                adapter.clear();
                                final HostActivity baseActivity = adapter.getHostActivity();
                                if (baseActivity == null) {
                                    break;
                                }
                                final ObfuscatedCodecHelper dialogBuilder = new ObfuscatedCodecHelper(baseActivity, R.style.AppTheme_Dialog_Alert);
                                dialogBuilder.setMessage(R.string.confirmation_show_dock_bar);
                                // OK hands the adapter, tab name and card id to
                                // DiyDialogClickListener. Cancel has no listener, so dismissing
                                // the dialog posts nothing and leaves the preference unchanged.
                                dialogBuilder.setPositiveButton(android.R.string.ok, new DiyDialogClickListener(adapter, name, resId));
                                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                                adapter.dialog = dialogBuilder.show();
                                break;
                            }
                            // Reached for the home card, and for the dock bar card when the dock
                            // bar is already shown. The tab slot is 0 here, not the card's tab
                            // index.
                            BusProvider.getInstance().post(new DiyActionEvent(1, resId, 0, name));
                            break;
                        // The first event argument differs by card: 1 for dock bar and home, 3 for
                        // drawer, 4 for folder, 5 for menu, and -1 for alpha, icon size, wallpaper
                        // without the selector, and any unlisted card.
                        case R.string.drawer:
                            BusProvider.getInstance().post(new DiyActionEvent(3, resId, 0, name));
                            break;
                        case R.string.folder:
                            BusProvider.getInstance().post(new DiyActionEvent(4, resId, 0, name));
                            break;
                        // Clearing this preference means the next click on R.string.dock_bar goes through
                        // the confirmation dialog again, because line 162 reads the same key.
                        case R.string.hide: {
                            // The hide card acts only on tab 2, the tab whose state event below
                            // reports on the dock bar. On any other tab the tap is ignored.
                            if (kind != 2) {
                                break;
                            }
                            if (activity instanceof DiyActivity) {
                                ((DiyActivity) activity).partsChanged = true;
                            }
                            // The host is flagged as changed first. Then the dock bar visibility
                            // preference is written false, and only then are the two events
                            // posted, so subscribers that read the preference see the new value.
                            PrefUtils.setBoolean(context, R.string.key_diy_dock_bar_show, false);
                            // Subscribers are told that the dock bar on tab 2 is now hidden, and
                            // then a PanelVisibilityEvent(false) follows.
                            BusProvider.getInstance().post(new DiyStateEvent(R.string.dock_bar, 2, false));
                            BusProvider.getInstance().post(new PanelVisibilityEvent(false));
                            break;
                        }
                        case R.string.menu:
                            BusProvider.getInstance().post(new DiyActionEvent(5, resId, 0, name));
                            break;
                        case R.string.wallpaper: {
                            // started from the DIY screen itself without a wallpaper target
                            final boolean showMenu;
                            // The selector path needs all of the following: the host is not
                            // destroyed, it is a DiyActivity, its intent has actionFromSelf set to
                            // true, and the intent has no wallpaperChangeTarget extra. In every
                            // other case showMenu is false and the generic wallpaper event is
                            // posted instead.
                            if (!activity.isDestroyed() && activity instanceof DiyActivity
                                && ((DiyActivity) activity).getIntent().getBooleanExtra("actionFromSelf", false)) {
                                final Intent intent = ((DiyActivity) activity).getIntent();
                                showMenu = !(intent != null && intent.hasExtra("wallpaperChangeTarget"));
                            } else {
                                showMenu = false;
                            }
                            if (!showMenu) {
                                BusProvider.getInstance().post(new DiyActionEvent(-1, resId, 0, name));
                                break;
                            }
                            // The cast to DiyActivity holds because showMenu is true only for that
                            // host. The selector is cached on the activity under the key wt4
                            // before show() is called.
                            final TargetScreenSelector task = new TargetScreenSelector(activity);
                            ((DiyActivity) activity).putCachedFragment("wt4", task);
                            // The page-changed callback is bound to a helper that holds the
                            // adapter and the tapped card. This gives the selector's result the
                            // same context as the tap.
                            task.show(new AppHelper2(28, adapter, namedItem)::onDiyPageChanged, 0);
                            break;
                        }
                        default:
                            // Any card id not listed above is forwarded as a generic event with
                            // action -1 and tab slot 0.
                            BusProvider.getInstance().post(new DiyActionEvent(-1, resId, 0, name));
                            break;
                    }
                }
                return;
            }
            case 2: {
                // applies the selected DIY item if the feature is unlocked
                final DiySelectAdapter sender = (DiySelectAdapter) this.target;
                final DiyItem item = (DiyItem) this.payload;
                // While the click controller reports that clicks are not allowed, the tap is
                // dropped completely: no event is posted, no preference is written and the host is
                // not flagged.
                if (ClickController.getInstance(sender.context).isClickable()) {
                    final HostActivity baseActivity = sender.getHostActivity();
                    // A missing host activity also drops the tap. All later preference writes use
                    // the application context taken from this host.
                    if (baseActivity != null) {
                        final Context appContext = baseActivity.getApplicationContext();
                        final Resources resources = appContext.getResources();
                        final String sourceLabel = item.tab;
                        final int actionId = item.titleResId;
                        // A pinned app item under R.string.text only posts the generic event with
                        // action -1. No preference is reset and partsChanged is not set.
                        if (actionId == R.string.text && item instanceof AppDrawerItem && ((AppDrawerItem) item).pinned) {
                            BusProvider.getInstance().post(new DiyActionEvent(-1, actionId, 0, sourceLabel));
                        } else {
                            // The tab index comes from the item's tab label. Every switch below
                            // acts only on tabs 1 to 5 and does nothing for any other value.
                            final int tabIndex = AbstractDiySelectFragment.getTabIndex(sourceLabel);
                            final boolean isDiyActivity = baseActivity instanceof DiyActivity;
                            // The change flag is set for every path past the pinned-text check.
                            // This includes hidden items and tab and action pairs that match no
                            // case, so the host is marked changed even when nothing is written.
                            if (isDiyActivity) {
                                ((DiyActivity) baseActivity).partsChanged = true;
                            }
                            final boolean isAppItem = item instanceof AppDrawerItem;
                            // A hidden app item turns a part off instead of applying a package. It
                            // passes the part's visibility key with false to postSelectEvents. For
                            // example, icon_frame on tab 3 passes the drawer frame visibility key.
                            if (isAppItem && ((AppDrawerItem) item).hidden) {
                                switch (actionId) {
                                    case R.string.background:
                                        // Only the dock bar tab has a background visibility key. A
                                        // hidden background item on any other tab does nothing.
                                        if (tabIndex == 2) {
                                            DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_dock_bar_wallpaper_show, false, tabIndex, actionId);
                                        }
                                        break;
                                    case R.string.icon_frame:
                                        switch (tabIndex) {
                                            case 1:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_screen_page_frame_show, false, tabIndex, actionId);
                                                break;
                                            case 2:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_dock_bar_frame_show, false, tabIndex, actionId);
                                                break;
                                            case 3:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_drawer_frame_show, false, tabIndex, actionId);
                                                break;
                                            case 4:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_folder_page_frame_show, false, tabIndex, actionId);
                                                break;
                                            case 5:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_visible_02ce, false, tabIndex, actionId);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case R.string.indicator:
                                        // Indicators have keys only for tabs 1 to 4, so a hidden
                                        // indicator item on tab 5 does nothing.
                                        switch (tabIndex) {
                                            case 1:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_screen_page_indicator_show, false, tabIndex, actionId);
                                                break;
                                            case 2:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_dock_bar_indicator_show, false, tabIndex, actionId);
                                                break;
                                            case 3:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_drawer_indicator_show, false, tabIndex, actionId);
                                                break;
                                            case 4:
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_folder_indicator_show, false, tabIndex, actionId);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case R.string.text:
                                        // Before turning the labels off, the stored label colors
                                        // for that tab are reset to the integer default. Tab 1
                                        // also resets its label background and background
                                        // transparency. Tab 5 has no case here.
                                        switch (tabIndex) {
                                            case 1:
                                                PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_text_color, resources.getInteger(R.integer.default_custom_color));
                                                PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_text_background, resources.getInteger(R.integer.default_custom_color));
                                                PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_text_background_transparency, resources.getInteger(R.integer.default_label_background_alpha));
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_screen_page_text_show, false, tabIndex, actionId);
                                                break;
                                            case 2:
                                                PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_dock_text_color, resources.getInteger(R.integer.default_custom_color));
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_visible_02c5, false, tabIndex, actionId);
                                                break;
                                            case 3:
                                                PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_drawer_text_color, resources.getInteger(R.integer.default_custom_color));
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_drawer_page_text_show, false, tabIndex, actionId);
                                                break;
                                            case 4:
                                                PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_folder_text_color,
                                                    appContext.getResources().getInteger(R.integer.default_custom_color));
                                                DiySelectAdapter.postSelectEvents(appContext, R.string.key_diy_folder_page_text_show, false, tabIndex, actionId);
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // Every non-hidden selection is logged with the item's tab label
                                // before the branch on item type. This includes the pinned
                                // background and theme items, and pairs that later match no case.
                                LauncherHelper.logEventWithResources(appContext, sourceLabel, R.string.analytics_event_diy_change, R.string.analytics_key_tag);
                                // A pinned app item under R.string.background starts an image pick and crop
                                // instead of applying a package. This only happens from
                                // DiyActivity; from any other host activity the click does nothing
                                // here.
                                if (actionId == R.string.background && isAppItem && ((AppDrawerItem) item).pinned) {
                                    if (isDiyActivity) {
                                        // Below API 33, read storage access is checked. If it is
                                        // not granted, it is requested with request code 1 and
                                        // this click ends without opening the cropper. From API 33
                                        // on, the check is skipped and the cropper starts at once.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                                            && androidx.core.content.ContextCompat.checkSelfPermission(baseActivity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                            androidx.core.app.ActivityCompat.requestPermissions(baseActivity,
                                                new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 1);
                                        } else {
                                            // The crop intent uses the display's width and height
                                            // as its aspect. For example, a 1080 by 2400 display
                                            // asks for a crop in that ratio. The result comes back
                                            // to the activity under request code 1.
                                            final DisplayInfo displayInfo = DisplayInfo.getInstance(appContext);
                                            Utf8Processor.startActivityForResultSafely(baseActivity,
                                                ViewBitmapUtils.createCropIntentWithAspect(displayInfo.widthPixels, displayInfo.heightPixels), 1);
                                        }
                                    }
                                } else if (item instanceof DiyThemeItem) {
                                    // A theme item only posts its ThemeInfo in a
                                    // DiyThemeSelectEvent. Tab index and action id are not used
                                    // and no preference is written here.
                                    final DiyThemeItem opt = (DiyThemeItem) item;
                                    final Bus hub = BusProvider.getInstance();
                                    final ThemeInfo info = opt.theme;
                                    final DiyThemeSelectEvent themeEvent = new DiyThemeSelectEvent(info);
                                    hub.post(themeEvent);
                                } else if (isAppItem) {
                                    final ResolveInfo resolveInfo = ((AppDrawerItem) item).resolveInfo;
                                    final String packageName;
                                    // An app item without a ResolveInfo stands for the built-in
                                    // look and applies the default theme package named in
                                    // resources. Otherwise, the package of the resolved activity
                                    // is applied.
                                    if (resolveInfo == null) {
                                        packageName = appContext.getString(R.string.default_theme_package);
                                    } else {
                                        packageName = resolveInfo.activityInfo.packageName;
                                    }
                                    // Tab 0 passes this check, but no inner case handles 0, so
                                    // only tabs 1 to 5 reach a helper.
                                    if (tabIndex >= 0) {
                                        switch (actionId) {
                                            case R.string.background:
                                                switch (tabIndex) {
                                                    case 2:
                                                        // handleSelection is used for parts that have a
                                                        // visibility switch, so it also takes that switch's
                                                        // key and bool default. showAndPost takes only the
                                                        // parts-type key. The background action has no tab 1
                                                        // case.
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_dock_bar_wallpaper_show, R.bool.dock_bar_wallpaper_show_default, R.string.key_diy_parts_type_dock,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 3:
                                                        // For the drawer, the outside-background flag is
                                                        // cleared and the file diyDrawerBackground under
                                                        // background is deleted. Both happen before the new
                                                        // package is applied.
                                                        PrefUtils.setBoolean(appContext, R.string.key_diy_parts_type_drawer_background_outside, false);
                                                        ActivityUtils.deleteFile(appContext, "background", "diyDrawerBackground");
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_drawer, packageName, tabIndex, actionId);
                                                        break;
                                                    case 4:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_folder, packageName, tabIndex, actionId);
                                                        break;
                                                    case 5:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_menu, packageName, tabIndex, actionId);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case R.string.icon:
                                                // Icons have a case on all five tabs, and each
                                                // writes its tab's own parts-type key through
                                                // showAndPost.
                                                switch (tabIndex) {
                                                    case 1:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_icon, packageName, tabIndex, actionId);
                                                        break;
                                                    case 2:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_dock_icon, packageName, tabIndex, actionId);
                                                        break;
                                                    case 3:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_drawer_icon, packageName, tabIndex, actionId);
                                                        break;
                                                    case 4:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_folder_icon, packageName, tabIndex, actionId);
                                                        break;
                                                    case 5:
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_menu_icon, packageName, tabIndex, actionId);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case R.string.icon_frame:
                                                // Frames also cover all five tabs, each with its own
                                                // visibility key and default.
                                                switch (tabIndex) {
                                                    case 1:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_screen_page_frame_show, R.bool.bool_002d, R.string.key_diy_parts_type_frame,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 2:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_dock_bar_frame_show, R.bool.default_diy_visible_0008, R.string.key_diy_parts_type_dock_frame,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 3:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_drawer_frame_show, R.bool.default_diy_visible_000e, R.string.key_diy_parts_type_drawer_frame,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 4:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_folder_page_frame_show, R.bool.default_diy_visible_0017, R.string.key_diy_parts_type_folder_frame,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 5:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_visible_02ce, R.bool.default_diy_visible_0025, R.string.key_diy_parts_type_menu_frame,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case R.string.indicator:
                                                switch (tabIndex) {
                                                    case 1:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_screen_page_indicator_show, R.bool.screen_page_indicator_show_default, R.string.key_diy_parts_type_indicator,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 2:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_dock_bar_indicator_show, R.bool.dock_bar_indicator_show_default, R.string.key_diy_parts_type_dock_indicator,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 3:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_drawer_indicator_show, R.bool.drawer_indicator_show_default, R.string.key_diy_parts_type_drawer_indicator,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 4:
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_folder_indicator_show, R.bool.folder_indicator_show_default, R.string.key_diy_parts_type_folder_indicator,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case R.string.diy_card_plus_clock:
                                                // Clock, recommend, search and trash are parts of
                                                // tab 1 only. On other tabs these items are ignored.
                                                if (tabIndex == 1) {
                                                    DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_clock, packageName, tabIndex, actionId);
                                                }
                                                break;
                                            case R.string.diy_card_plus_recommend:
                                                if (tabIndex == 1) {
                                                    DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_recommend, packageName, tabIndex, actionId);
                                                }
                                                break;
                                            case R.string.diy_card_plus_search:
                                                if (tabIndex == 1) {
                                                    DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_search, packageName, tabIndex, actionId);
                                                }
                                                break;
                                            // This writes the same integer defaults as the
                                            // hidden-item branch, then applies the package through
                                            // handleSelection. Tab 1 resets three keys: two from
                                            // R.integer.default_custom_color and one from 2131361953.
                                            case R.string.text:
                                                switch (tabIndex) {
                                                    case 1:
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_text_color, resources.getInteger(R.integer.default_custom_color));
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_text_background, resources.getInteger(R.integer.default_custom_color));
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_text_background_transparency, resources.getInteger(R.integer.default_label_background_alpha));
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_screen_page_text_show, R.bool.default_home_label_visible, R.string.key_diy_parts_type_text,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 2:
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_dock_text_color, resources.getInteger(R.integer.default_custom_color));
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_visible_02c5, R.bool.show_title, R.string.key_diy_parts_type_dock_text,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 3:
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_drawer_text_color, resources.getInteger(R.integer.default_custom_color));
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_drawer_page_text_show, R.bool.default_diy_visible_0010, R.string.key_diy_parts_type_drawer_text,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 4:
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_folder_text_color,
                                                            appContext.getResources().getInteger(R.integer.default_custom_color));
                                                        DiySelectAdapter.handleSelection(appContext, R.string.key_diy_folder_page_text_show, R.bool.folder_page_text_show_default, R.string.key_diy_parts_type_folder_text,
                                                            packageName, tabIndex, actionId);
                                                        break;
                                                    case 5:
                                                        // Tab 5 has no visibility key and uses showAndPost.
                                                        // Here the menu text color is reset after the
                                                        // package is applied, which is the reverse of the
                                                        // order on tabs 1 to 4.
                                                        DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_menu_text, packageName, tabIndex, actionId);
                                                        PrefUtils.setInteger(appContext, R.string.key_diy_parts_type_menu_text_color, resources.getInteger(R.integer.default_custom_color));
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                            case R.string.trash:
                                                if (tabIndex == 1) {
                                                    DiySelectAdapter.showAndPost(appContext, R.string.key_diy_parts_type_trash, packageName, tabIndex, actionId);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                // DrawerFragment menu button -> popup menu built from the menu resource
                final DrawerFragment fragment = (DrawerFragment) this.target;
                // A fragment with no host activity or no view ignores the tap. The host activity
                // is needed to build the popup and inflate its rows.
                final Context hostContext = fragment.getHostActivity();
                if (null == hostContext) {
                    return;
                }
                // The payload context is used only to read the analytics event name and to log it.
                final Context targetContext = (Context) this.payload;
                final View rootView = fragment.getView();
                if (null == rootView) {
                    return;
                }

                // The edit toggle is assumed to be present in the drawer view. If edit mode is on,
                // it is turned off before the menu opens.
                final View editModeButton = rootView.findViewById(R.id.drawer_edit_toggle);
                if (editModeButton.isSelected()) {
                    fragment.updateEditMode(false, true);
                }

                final String analyticsName = targetContext.getString(R.string.event_item_popup_menu);
                LauncherHelper.logAnalyticsEvent(targetContext, analyticsName, null);

                // The PopupMenu is never shown. It only serves to inflate the menu resource into
                // MenuItems, which are then drawn as rows in a custom PopupWindow.
                final androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(hostContext, view);
                final android.view.MenuInflater menuInflater = popupMenu.getMenuInflater();
                final android.view.Menu menu = popupMenu.getMenu();
                menuInflater.inflate(R.menu.menu_popup_entry, menu);

                // The items are copied into a list, and the list size later sets the vertical
                // offset of the window.
                final ArrayList<MenuItem> items = new ArrayList<>();
                for (int index = 0; index < menu.size(); index++) {
                    items.add(menu.getItem(index));
                }

                // A new window is created on every tap and stored on the fragment, replacing the
                // previous reference.
                fragment._popupWindow = new PopupWindow(hostContext);
                final LinearLayout layout = new LinearLayout(hostContext);
                layout.setOrientation(LinearLayout.VERTICAL);

                for (MenuItem item : items) {
                    final View entry = LayoutInflater.from(hostContext).inflate(R.layout.item_popup_entry, layout, false);
                    final TextView titleView = (TextView) entry.findViewById(R.id.popup_entry_title);
                    titleView.setText(item.getTitle());
                    // Each row's tap is handled by ClickHandler2 action 1, which gets the fragment
                    // and that row's MenuItem.
                    titleView.setOnClickListener(new ClickHandler2(1, fragment, item));
                    layout.addView(entry);
                }

                fragment._popupWindow.setContentView(layout);
                fragment._popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                fragment._popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A focusable window with outside touch enabled and a background drawable is
                // dismissed by the platform when the user touches outside it.
                fragment._popupWindow.setFocusable(true);
                fragment._popupWindow.setOutsideTouchable(true);
                fragment._popupWindow.setBackgroundDrawable(hostContext.getDrawable(R.drawable.popup_window_background));

                final int[] location = new int[2];
                // The anchor's on-screen position is the starting point for the popup's placement.
                view.getLocationOnScreen(location);
                final PopupWindow window = fragment._popupWindow;
                final int x = location[0];
                final int y = location[1];
                final int height = view.getHeight();
                // shown above the anchor, one row per item
                window.showAtLocation(view, Gravity.NO_GRAVITY, x, y - items.size() * height);
                return;
            }
            case 4: { // open search activity
                final Context panelContext = (Context) this.payload;
                // The analytics name comes from the payload context. requireContext below throws
                // if the edit fragment is no longer attached.
                LauncherHelper.logAnalyticsEvent(panelContext, panelContext.getString(R.string.event_popup_panel), null);
                Utf8Processor.startActivityClass(((EditFragment) this.target).requireContext(), SearchActivity.class, -1);
                return;
            }
            case 5: { // edit the title of a folder item
                final String uuid = (String) this.payload;
                final BaseActivity activity = ((FolderFragment) this.target).getHostActivity();
                if (activity == null) {
                    return;
                }
                final String title;
                // The Realm instance is closed by try-with-resources. The title key is therefore
                // found while it is open, and only a String leaves the block.
                try (Realm realm = Realm.getDefaultInstance()) {
                    final Item item = realm.where(Item.class).equalTo("uuid", uuid).findFirst();
                    // A uuid with no stored item, or an item with no title key, ends the tap
                    // without writing any preference.
                    if (item == null) {
                        return;
                    }
                    title = FolderFragment.findModifyTitleKey(realm, item);
                }
                if (title == null) {
                    return;
                }
                final Context appContext = activity.getApplicationContext();
                // Both update flags are set only after a title is found, and before the editor
                // opens.
                PrefUtils.setBoolean(appContext, R.string.key_updated_folder, true);
                PrefUtils.setBoolean(appContext, R.string.key_updated_drawer, true);
                TitleEditFragment.launchEditor(activity, uuid, title);
                return;
            }
            case 6: { // launch default home, finish host on success
                final Context activityContext = (Context) this.payload;
                final int step = HomeSelectActivity.DEFAULT_VALUE;
                final Activity host = (HomeSelectActivity) this.target;
                // If launching the home screen succeeds, this selection activity finishes. If it
                // fails, the activity stays open and a toast joins three strings into the message.
                if (Utf8Processor.launchHomeScreen(host)) {
                    host.finish();
                } else {
                    ObjectUtils.showToast(activityContext, AnimUtils.buildMessage(activityContext, R.string.failed,
                        R.string.text_values, R.string.try_again));
                }
                return;
            }
            case 9: {
                // open the edit fragment for the clicked page thumbnail
                final HostActivity activity = (HostActivity) ((WeakReference) this.payload).get();
                if (ActivityUtil.isInvalid(activity)) {
                    return;
                }
                final ViewGroup group = (ViewGroup) ((WeakReference) this.target).get();
                if (null == group) {
                    return;
                }
                // The position defaults to 0 if the clicked view is not a child of the group. The
                // loop checks every child and keeps the last index that matches.
                int position = 0;
                for (int index = 0; index < group.getChildCount(); index++) {
                    if (group.getChildAt(index) == view) {
                        position = index;
                    }
                }
                final View pagerView = activity.findViewById(R.id.paged_view);
                // The instanceof test also rejects null. Without a LoopingPagedView, no editor
                // opens.
                if (pagerView != null && pagerView instanceof LoopingPagedView) {
                    final int pageIndex = ((LoopingPagedView) pagerView).getPageIndex();
                    // The editor gets the thumbnail's position and the current page index, and is
                    // shown in fragment_container with the same animation for enter and pop-enter.
                    new EditFragmentOpener(position, 0, pageIndex)
                        .show(activity.getSupportFragmentManager(), R.id.fragment_container, "jp.co.evbelio.android.launcher.home.edit.EditFragment",
                            R.anim.edit_enter_pop_enter, R.anim.edit_exit_pop_exit, R.anim.edit_enter_pop_enter, R.anim.edit_exit_pop_exit,
                            "jp.co.evbelio.android.launcher.home.HomeFragment");
                }
                return;
            }
            case 10: { // copy the entry text to the clipboard
                final ListSource entry = (ListSource) this.payload;
                final String text = entry.text;
                final ClipData.Item clipItem = new ClipData.Item(text);
                // The clip carries the entry's label and a plain-text MIME type, so pasting gives
                // the raw text.
                final ClipDescription description = new ClipDescription(entry.label, new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN });
                final ClipData clipData = new ClipData(description, clipItem);

                final Context appContext = ((WidgetListAdapter) this.target).appContext;
                final ClipboardManager clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(clipData);

                // The toast formats the copied text into its string.
                ObjectUtils.showToast(appContext, appContext.getString(R.string.copied_toast, text));
                return;
            }
            case 11: { // open search settings
                final SearchActivity searchActivity = (SearchActivity) this.target;
                final Context context = (Context) this.payload;
                // The search settings screen is started for a result with request code 1, so the
                // result returns to the search activity.
                Utf8Processor.startActivityForResultSafely(searchActivity, new Intent(context, SearchSettingActivity.class), 1);
                return;
            }
            case 13: { // open the setting screen chosen by its label key
                final SettingFragment fragment = (SettingFragment) target;
                final HostActivity fragmentHostActivity = fragment.getHostActivity();
                // Only a SettingActivity host is handled. The click-controller check comes after
                // that, so a wrong host is rejected first.
                if (!(fragmentHostActivity instanceof SettingActivity)) {
                    return;
                }

                final SettingActivity hostActivity = (SettingActivity) fragmentHostActivity;
                final Context context = fragmentHostActivity.getApplicationContext();
                if (!ClickController.getInstance(context).isClickable()) {
                    return;
                }

                // The first element of the payload is the row's title resource. Each row opens its
                // own fragment with a tag and the shared weather_search animations, and an unknown
                // id does nothing.
                switch (((int[]) this.payload)[0]) {
                    case R.string.home:
                        new SettingsOpener(9)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "qd4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.prefs_gesture:
                        new SettingsOpener(1)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "ae4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.settings_about:
                        new SettingsOpener(2)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container,
                                "jp.co.evbelio.android.launcher.setting.SettingAboutFragment", R.anim.weather_search_enter,
                                R.anim.weather_search_exit, R.anim.weather_search_pop_enter, R.anim.weather_search_pop_exit,
                                "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.prefs_default_launcher:
                        // The default-launcher row logs its event before opening the home
                        // settings. That helper is named to act only when this app is not the
                        // default.
                        LauncherHelper.logEventWithResources(context, context.getString(R.string.event_label_default_home), R.string.event_category_settings,
                            R.string.analytics_key_name);
                        Utf8Processor.openHomeSettingsIfNotDefault(fragmentHostActivity);
                        break;
                    case R.string.dock_bar:
                        new FragmentFactory(20)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "md4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.drawer:
                        new FragmentFactory(22)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "nd4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.folder:
                        new FragmentFactory(21)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "od4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.labels_title:
                        new FragmentFactory(26)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "pd4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.menu:
                        new FragmentFactory(23)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "rd4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.nav_model_title:
                        new FragmentFactory(25)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "ge4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.settings_ui_editor:
                        new FragmentFactory(29)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "ud4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.settings_support:
                        new SettingsOpener(4)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "be4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.restart:
                        // The restart row only calls the host activity's runBackgroundTask.
                        hostActivity.runBackgroundTask();
                        break;
                    case R.string.shuffle_skip_countdown: {
                        // The reward sheet is told its source is setting. It uses the fragment's
                        // child fragment manager rather than the activity's.
                        final RewardBottomSheetFragment rewardFragment = new RewardBottomSheetFragment();
                        final Bundle args = new Bundle();
                        args.putString("source", "setting");
                        rewardFragment.setArguments(args);
                        rewardFragment.show(fragment.getChildFragmentManager(), "RewardBottomSheetFragment");
                        break;
                    }
                    case R.string.search:
                        new FragmentFactory(28)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "ce4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.settings_pin:
                        new FragmentFactory(24)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "ge4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    case R.string.title_search: {
                        // confirmation dialog
                        final Context dialogContext = fragment.getHostActivity();
                        if (dialogContext == null) {
                            break;
                        }
                        final Context dialogAppContext = dialogContext.getApplicationContext();
                        final ObfuscatedCodecHelper dialogBuilder = new ObfuscatedCodecHelper(dialogContext, R.style.AppTheme_Dialog_Alert);
                        final String message = dialogAppContext.getString(R.string.confirm_message);
                        ((AlertDialogParams) dialogBuilder.data).message = message;
                        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickHandler(fragment, 8));
                        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                        fragment.dialog = dialogBuilder.show();
                        break;
                    }
                    case R.string.backup_and_recovery:
                        new FragmentFactory(27)
                            .show(hostActivity.getSupportFragmentManager(), R.id.fragment_container, "re4", R.anim.weather_search_enter, R.anim.weather_search_exit, R.anim.weather_search_pop_enter,
                                R.anim.weather_search_pop_exit, "jp.co.evbelio.android.launcher.setting.SettingFragment");
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }

    /**
     * Builds the page-thumbnail handler, action 9. Weak references let the activity and group be
     * collected while this listener is still attached to a view.
     */
    public ActionClickListener2(HostActivity activity, ViewGroup group) {
        this.action = 9;
        this.payload = new WeakReference<>(activity);
        this.target = new WeakReference<>(group);
    }

    /**
     * General constructor. The caller must supply a target and payload of the types that the
     * chosen action casts to.
     */
    public ActionClickListener2(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }
}
