/*
 * Static helpers that build, refresh and switch the state of app shortcut views inside the
 * launcher drawer. Each shortcut view is inflated from a layout, tagged with its DrawerItem,
 * styled from theme and settings, and given a badge. While order mode is on, the badge shows an
 * uninstall icon and the view plays a rotate animation. Icons can be drawn at once, or made on a
 * background loader through loadIconOnPage and set when the result is delivered. Order mode is
 * switched both on pages already laid out in the pager and in its adapter, and the pager and an
 * empty-list message swap visibility depending on whether any items exist.
 */
package jp.co.evbelio.android.launcher.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.SettingStore;
import android.support.v4.app.OldHelpers;
import androidx.loader.content.AsyncTaskLoader;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uphyca.android.loopviewpager.LoopViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.dressup.ShortcutIconStyle;
import jp.co.evbelio.android.launcher.home.shortcut.ShortcutClickListener;
import jp.co.evbelio.android.launcher.home.shortcut.ShortcutItemBinder;
import jp.co.evbelio.android.launcher.home.drag.ShortcutLongClickListener;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.util.BitmapCache;

/**
 * Holds only static methods; the private constructor below keeps it from being instantiated.
 */
public final class DrawerViewHelper {

    /**
     * Serves as the theme drawable name and also as the key in BitmapCache, so the scaled badge is
     * built once and then reused.
     */
    private static final String UNINSTALL_DRAEABLE_RESOURCE_NAME = "drawer_application_uninstall";

    private DrawerViewHelper() {

    }

    /**
     * Returns false for the launcher's own package and for packages flagged FLAG_SYSTEM. A package
     * the PackageManager cannot find counts as uninstallable, so it still gets a badge. Example: a
     * user-installed app has no FLAG_SYSTEM bit, so (flags & FLAG_SYSTEM) is 0 and the result is
     * true.
     */
    public static boolean canUninstall(final Context context, final String pkgName) {
        boolean canUninstall = false;

        if (!context.getPackageName().equals(pkgName)) {
            final PackageManager pm = context.getPackageManager();
            try {
                final ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                canUninstall = !((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0);

            } catch (final PackageManager.NameNotFoundException e) {
                canUninstall = true;
            }
        }

        return canUninstall;
    }

    /**
     * Applies the badge state to each child of one page; refreshDrawerItemBadge skips children
     * whose tag is not a DrawerItem.
     */
    private static void changeOrderModePage(final Context context, final ViewGroup viewGroup, final Drawable badgeView, final boolean orderMode) {
        for (int cnt = 0; cnt < viewGroup.getChildCount(); cnt++) {
            final View child = viewGroup.getChildAt(cnt);
            if (child != null) {
                refreshDrawerItemBadge(context, child, badgeView, orderMode);
            }
        }
    }

    /**
     * The pager's children are only the pages it currently has laid out, so those are updated
     * directly here. The adapter is told as well so that pages it builds later start in the same
     * mode.
     */
    public static void changeOrderModePager(final Context context, final View rootView, final boolean orderMode, final Drawable badgeView) {
        // 並び替えモードの変更
        final LoopViewPager drawerItemsPager = (LoopViewPager) rootView.findViewById(R.id.drawer_items_pager);
        for (int idx = 0; idx < drawerItemsPager.getChildCount(); idx++) {
            if (drawerItemsPager.getChildAt(idx) instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup) drawerItemsPager.getChildAt(idx);
                if (vg != null) {
                    changeOrderModePage(context, vg, badgeView, orderMode);
                }
            }
        }
        // 既に作成されているページのアイテム情報も並び替えモード変更する。
        final DrawerPagerAdapter drawerPagerAdapter = (DrawerPagerAdapter) drawerItemsPager.getAdapter();
        if (drawerPagerAdapter != null) {
            drawerPagerAdapter.changeOrderMode(orderMode);
        }
    }

    /**
     * Swapping in an adapter backed by an empty SparseArray drops the pages the pager held before
     * its visibility is changed.
     */
    private static void changeVisibilityPager(final Activity activity, final View rootView, final int visiblitly) {
        final LoopViewPager drawerItemsPager = (LoopViewPager) rootView.findViewById(R.id.drawer_items_pager);
        drawerItemsPager.setAdapter(new DrawerPagerAdapter(activity, new SparseArray<DrawerItem>(0), false));
        drawerItemsPager.setVisibility(visiblitly);
    }

    /**
     * Colour is themed only when the text is shown. For drawer modes other than 2 and 3, the text
     * keeps whatever string the layout or an earlier call gave it.
     */
    private static void changeVisiblityNoItemText(final View rootView, final int drawerMode, final int visibility) {
        final TextView textView = (TextView) rootView.findViewById(R.id.drawer_no_item_text);

        textView.setVisibility(visibility);

        if (visibility == View.VISIBLE) {
            textView.setTextColor(OldHelpers.getThemeColor(rootView.getContext(), "drawer_text_color", "theme_drawer"));
            // drawer mode 3 lists favorite applications, 2 lists new applications
            if (drawerMode == 3) {
                textView.setText(R.string.drawer_favorite_notfound);
            } else if (drawerMode == 2) {
                textView.setText(R.string.drawer_new_notfound);
            }
        }
    }

    /**
     * Resolves the themed background, uninstall badge and title colour from the context. Callers
     * building many views can resolve these once and use the other overload instead.
     */
    public static View createDrawerShortcutView(final Context context, final DrawerItem shortcutInfo, final boolean orderMode, final boolean useCache) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final int drawerTitleColor = getDrawerTitleColor(context);
        return createDrawerShortcutView(inflater, shortcutInfo, ShortcutItemBinder.getBackground(context, "theme_drawer"), getDrawerUninstallDrawable(context), drawerTitleColor, orderMode, useCache);
    }

    /**
     * When useCache is false, the icon is left as inflated so it can be filled in later, as
     * loadIconOnPage does. The DrawerItem stored as the view's tag is what the badge, refresh and
     * icon-loading code read back.
     */
    public static View createDrawerShortcutView(final LayoutInflater inflater, final DrawerItem shortcutInfo, final Drawable itemBackground, final Drawable badgeView, final int drawerTitleColor, final boolean orderMode, final boolean useCache) {

        final Context context = inflater.getContext();

        final LinearLayout root = (LinearLayout) inflater.inflate(R.layout.layout_shortcut_drawer, null);

        OldHelpers.setBackground(root, itemBackground);

        root.setLongClickable(true);
        root.setTag(shortcutInfo);

        final TextView title = (TextView) root.findViewById(R.id.shortcut_title);
        if (SettingStore.getBoolean(context, "drawer.toggle.shortcut.title", true)) {
            title.setVisibility(View.VISIBLE);
            title.setText(shortcutInfo.title);
            title.setTextColor(drawerTitleColor);
        } else {
            title.setVisibility(View.GONE);
        }
        // A size of 0 means none is configured, so the layout's own text size is kept.
        final float textSize = DrawerParams.getInstance(context).itemTextSizeSp;
        if (textSize != 0) {
            title.setTextSize(textSize);
        }
        if (useCache) {
            final ImageView icon = (ImageView) root.findViewById(R.id.shortcut_icon);
            // The saving_memory setting picks ARGB_4444 at 2 bytes per pixel instead of ARGB_8888
            // at 4, halving icon bitmap memory.
            final Bitmap.Config config = SettingStore.getBoolean(context, "saving_memory", false) ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
            final boolean enableFrame = SettingStore.getBoolean(context, "drawer.toggle.shortcut.frame", true);
            final boolean enableIconTheme = SettingStore.getBoolean(context, "drawer.use.theme.shortcut.icon", true);
            final ShortcutIconStyle shortcutIconStyle = new ShortcutIconStyle(context, enableFrame, enableIconTheme, config);
            icon.setImageDrawable(shortcutIconStyle.createIcon(context, shortcutInfo));
        }

        OldHelpers.setBackground(root, ShortcutItemBinder.getBackground(context, "theme_drawer"));

        setBadge(context, root, shortcutInfo, badgeView, orderMode);
        setListener(root);

        return root;
    }

    /**
     * Loads the rotate animation from resources. Fill before and fill after are turned off, so the
     * view goes back to its resting angle once the animation ends or is cleared.
     */
    public static Animation createFlickAnimation(final Context context, final View v, final Random random) {
        final RotateAnimation flick = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.drawer_flick_icon);
        flick.setFillAfter(false);
        flick.setFillBefore(false);
        return flick;
    }

    public static int getDrawerTitleColor(final Context context) {
        return OldHelpers.getThemeColor(context, "drawer_text_color", "theme_drawer");
    }

    /**
     * Checks the shared BitmapCache first. On a miss, it takes the themed drawable, scales it to
     * the square badge size from dimens, wraps it and caches it. It returns null without caching
     * when no bitmap could be produced, so the next call tries again.
     */
    public static Drawable getDrawerUninstallDrawable(final Context context) {
        final String uniqueId = UNINSTALL_DRAEABLE_RESOURCE_NAME;
        Drawable drawerApplicationUninstallDrawable = BitmapCache.get(BitmapCache.getInstance(context).drawables, uniqueId);
        if (drawerApplicationUninstallDrawable == null) {
            final Drawable badge = OldHelpers.getThemeDrawable(context, UNINSTALL_DRAEABLE_RESOURCE_NAME, "theme_icon_frame");
            final int badgeIconSize = context.getResources().getDimensionPixelSize(R.dimen.drawer_item_badge_icon_size);
            final Bitmap bmp = OldHelpers.scaleBitmap(OldHelpers.toBitmap(badge), badgeIconSize, badgeIconSize);
            if (bmp == null) {
                return null;
            }
            drawerApplicationUninstallDrawable = new BitmapDrawable(context.getResources(), bmp);
            BitmapCache.put(BitmapCache.getInstance(context).drawables, uniqueId, drawerApplicationUninstallDrawable);
        }
        return drawerApplicationUninstallDrawable;
    }

    /**
     * Adds every item view to the page at once, then creates the icons off the main thread. Both
     * lists are filled in the same order, so index i of the icon list belongs to index i of the
     * item list. Each view must already carry its DrawerItem tag and contain a shortcut_icon
     * ImageView.
     */
    public static void loadIconOnPage(final Activity activity, final DrawerPageLayout drawerPageView, final ArrayList<View> itemViews) {
        final ArrayList<ImageView> apkViewIcons = new ArrayList<ImageView>(itemViews.size());
        final ArrayList<DrawerItem> apkDrawerItems = new ArrayList<DrawerItem>(itemViews.size());

        for (final View itemView : itemViews) {
            drawerPageView.addView(itemView);

            apkViewIcons.add((ImageView) itemView.findViewById(R.id.shortcut_icon));
            apkDrawerItems.add((DrawerItem) itemView.getTag());
        }

        final AsyncTaskLoader<HashMap<ImageView, Drawable>> loader = new AsyncTaskLoader<HashMap<ImageView, Drawable>>(activity.getApplicationContext()) {

            @Override
            public void deliverResult(final HashMap<ImageView, Drawable> apkIconMap) {
                for (final Map.Entry<ImageView, Drawable> entry : apkIconMap.entrySet()) {
                    entry.getKey().setImageDrawable(entry.getValue());
                }
            }

            @Override
            public HashMap<ImageView, Drawable> loadInBackground() {
                // Before Honeycomb, the worker thread is set to default priority so that icon
                // creation does not run at a lower one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                }

                final HashMap<ImageView, Drawable> apkIconMap = new HashMap<ImageView, Drawable>();

                final Context context = getContext();

                final ShortcutIconStyle shortcutIconStyle;
                final boolean enableFrame = SettingStore.getBoolean(context, "drawer.toggle.shortcut.frame", true);
                final boolean enableIconTheme = SettingStore.getBoolean(context, "drawer.use.theme.shortcut.icon", true);
                final Bitmap.Config config = SettingStore.getBoolean(context, "saving_memory", false) ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
                // One style object, built from the same three settings that
                // createDrawerShortcutView reads, serves every item in the batch.
                shortcutIconStyle = new ShortcutIconStyle(context, enableFrame, enableIconTheme, config);

                for (int count = 0; count < apkDrawerItems.size(); count++) {
                    final Drawable drawable = shortcutIconStyle.createIcon(context, apkDrawerItems.get(count));
                    // Items whose icon cannot be made are left out of the map, so their ImageView
                    // keeps the image the layout gave it.
                    if (drawable != null) {
                        apkIconMap.put(apkViewIcons.get(count), drawable);
                    }
                }

                return apkIconMap;
            }
        };
        // forceLoad starts the background work right away; the loader is not registered with a
        // LoaderManager.
        loader.forceLoad();
    }

    /**
     * Only views tagged with a DrawerItem are touched, so other children of a page pass through
     * unchanged.
     */
    public static void refreshDrawerItemBadge(final Context context, final View child, final Drawable badgeView, final boolean orderMode) {
        if (child != null && child.getTag() instanceof DrawerItem) {
            setBadge(context, child, (DrawerItem) child.getTag(), badgeView, orderMode);
        }
    }

    /**
     * Reuses an existing shortcut view for another item by retagging it and updating its title and
     * icon with the caller's style. Unlike creation, it does not reapply the title colour or text
     * size, and it always refreshes the badge as in order mode.
     */
    public static void refreshDrawerShortcutView(final Context context, final View root, final DrawerItem shortcutInfo, final Drawable badgeView, final ShortcutIconStyle shortcutIconStyle) {
        root.setTag(shortcutInfo);

        final TextView title = (TextView) root.findViewById(R.id.shortcut_title);
        if (SettingStore.getBoolean(context, "drawer.toggle.shortcut.title", true)) {
            title.setVisibility(View.VISIBLE);
            title.setText(shortcutInfo.title);

        } else {
            title.setVisibility(View.GONE);
        }

        final ImageView icon = (ImageView) root.findViewById(R.id.shortcut_icon);
        icon.setImageDrawable(shortcutIconStyle.createIcon(context, shortcutInfo));

        setBadge(context, root, shortcutInfo, badgeView, true);
    }

    /**
     * In order mode, the view plays the rotate animation when the sorting-animation setting is on
     * (default true). If the package also passes canUninstall, the badge becomes visible and opens
     * the uninstall screen for that package. Otherwise the animation is cleared, and the badge is
     * emptied, loses its listener and is set to GONE so it takes no space.
     */
    private static void setBadge(final Context context, final View root, final DrawerItem shortcutInfo, final Drawable badgeView, final boolean orderMode) {

        if (orderMode) {
            if (SettingStore.getBoolean(context, "animation.enabled.item.item.sorting", true)) {
                root.startAnimation(createFlickAnimation(context, root, new Random(SystemClock.uptimeMillis())));
            }
        } else {
            root.clearAnimation();
        }

        final ImageView badge = (ImageView) root.findViewById(R.id.shortcut_badge);

        if (orderMode && canUninstall(context, shortcutInfo.packageName)) {
            badge.setImageDrawable(badgeView);
            badge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent intent = OldHelpers.uninstallIntent(shortcutInfo.packageName);
                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity, such as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setImageDrawable(null);
            badge.setOnClickListener(null);
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners are shared single instances, so every shortcut view uses the same listener
     * objects.
     */
    private static void setListener(final View view) {
        view.setLongClickable(true);
        view.setOnLongClickListener(ShortcutLongClickListener.getInstance());
        view.setOnClickListener(ShortcutClickListener.getInstance());
    }

    /**
     * The pager is emptied and hidden in every case, and the message appears only for an empty
     * item array. For example, size 0 in mode 3 shows the favourites-not-found text, while a
     * non-empty array leaves both the pager and the message hidden.
     */
    public static void showNoItemText(final Activity activity, final View rootView, final int drawerMode, final SparseArray<DrawerItem> itemArray) {
        changeVisibilityPager(activity, rootView, View.GONE);

        if (itemArray.size() == 0) {
            changeVisiblityNoItemText(rootView, drawerMode, View.VISIBLE);

        } else {
            changeVisiblityNoItemText(rootView, drawerMode, View.GONE);
        }
    }

    /**
     * Counterpart of showNoItemText. It only changes visibility and leaves the current adapter in
     * place, so the caller must set an adapter with items.
     */
    public static void showPager(final View rootView) {
        rootView.findViewById(R.id.drawer_items_pager).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.drawer_no_item_text).setVisibility(View.GONE);
    }

}
