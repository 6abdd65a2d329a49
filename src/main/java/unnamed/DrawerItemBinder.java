/*
 * Builds and binds views for app-drawer items in one of two layouts, picked once in the
 * constructor from a preference: a text layout that draws the icon through a TextViewTarget on a
 * TextView, or an icon-only ImageView. createItemView inflates the layout and loads the icon
 * through PicassoManager. Folders that keep their default icon get a state-list selector instead.
 * It then sets the background, binds the badge with bindItemViews and starts or stops the
 * edit-mode shake with startShakeAnimation. Running shake animators live in the shared animators
 * map, keyed by item UUID, and removeItem and startShakeAnimation cancel them there. A null item,
 * an unresolvable icon or any thrown error yields a placeholder view with an error image.
 */
package unnamed;

import jp.co.evbelio.android.launcher.Clearable;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.AbstractItemViewFactory;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.Map;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;

/**
 * アプリドロアー.
 * テキストレイアウト対応.
 */
public class DrawerItemBinder extends AbstractItemViewFactory implements DockItemCallback, Clearable {

    /**
     * 開始.
     */
    public static final String BEGIN_ACTION = DrawerItemBinder.class.getName().concat("_begin");

    /**
     * Inflater
     */
    public final LayoutInflater inflater;

    /**
     * イベントハンドラー.
     */
    public final WeakReference<BaseActivity> listenerRef;

    /**
     * ItemView背景リソースキャッシュ.
     */
    public final ItemIconBackgroundFactory backgroundCache;

    /**
     * テキストレイアウトかどうか.
     */
    public final boolean textLayout;

    /**
     * テキスト色.
     */
    public final int textColor;

    /**
     * テキストサイズ.
     */
    public final int textSize;

    /**
     * アイコンサイズ.
     */
    public final int iconSize;

    /**
     * アイコンスケール.
     */
    public final float iconScale;

    /**
     * ハンドラー.
     */
    public final PageItemClickDropHandler uuidCallback;

    /**
     * 編集可能かどうか.
     */
    public final boolean editable;

    /**
     * 既定のホームかどうか.
     */
    public final boolean isDefaultLauncher;

    /**
     * 既定の起動アイコン.
     */
    public Drawable defaultDrawable;

    /**
     * アニメーション.
     */
    public final Map animators;

    /**
     * 回転角度.
     */
    public final float rotationAngle;

    /**
     * フェードインを行わない.
     */
    public final boolean noFade;

    /**
     * 画像リクエストサイズ(幅).
     */
    public int reqWidth;

    /**
     * 画像リクエストサイズ(高さ).
     */
    public int reqHeight;


    /**
     * コンストラクタ.
     *
     * @param context      Context
     * @param listener     イベントリスナー
     * @param uuidCallback IDクリック
     */
    public DrawerItemBinder(@NonNull final Context context,
                            @NonNull final BaseActivity listener,
                            @NonNull final ItemIconBackgroundFactory background,
                            @Nullable final PageItemClickDropHandler uuidCallback,
                            final boolean editable,
                            final Map animators, final boolean noFade) {

        // Passes an offsetScale of 1.0F, so text size and icon scale are used exactly as the
        // preferences give them.
        this(context, listener, background, uuidCallback, editable, animators, noFade, 1.0F);
    }

    /**
     * コンストラクタ.
     *
     * @param context      Context
     * @param listener     イベントリスナー
     * @param uuidCallback IDクリック
     * @param editable     編集可能かどうか
     */
    public DrawerItemBinder(@NonNull final Context context,
                            @NonNull final BaseActivity listener,
                            @NonNull final ItemIconBackgroundFactory background,
                            @Nullable final PageItemClickDropHandler uuidCallback,
                            final boolean editable, final Map animators,
                            final boolean noFade, final float offsetScale) {

        // createItemView later uses this inflater's context, switched to its application context,
        // for the icon loaders and helpers.
        inflater = LayoutInflater.from(context);
        // Only a WeakReference is kept, so this binder on its own does not keep the activity
        // reachable.
        this.listenerRef = new WeakReference<BaseActivity>(listener);

        backgroundCache = background;
        // getPrefKeyRes and the other overridable resource getters are called from this
        // constructor, so an override must not read subclass fields, which are not yet assigned
        // here.
        textLayout = PrefUtils.getBooleanWithDefault(context, getPrefKeyRes(), R.bool.default_diy_visible_0010);

        final int textColorDefaultRes = R.string.diy_drawer_tab_selected_default;

        // The colour is resolved from the two theme keys returned by getEnabledRes and
        // getDisabledRes, with diy_drawer_tab_selected_default as the fallback resource.
        textColor = ThemeUtils.resolveTextColor(context, AppHelper2.getInstance(context), getEnabledRes(), getDisabledRes(), textColorDefaultRes);
        // The scaled dimension is truncated to whole pixels, so a value of 14.6 with offsetScale
        // 1.0 gives a textSize of 14.
        textSize = (int) (PrefUtils.getDimensionValue(context, R.string.key_drawer_item_text_size, R.dimen.drawer_item_text_size) * offsetScale);

        final float textIconScale = PrefUtils.getDimensionValue(context, R.string.key_drawer_text_icon_scale, R.dimen.drawer_text_icon_size) * offsetScale;
        final float itemIconScale = PrefUtils.getDimensionValue(context, R.string.key_drawer_item_icon_scale, R.dimen.drawer_item_icon_size) * offsetScale;

        // Both scales are read, but only the one that matches the chosen layout is kept.
        iconScale = textLayout ? textIconScale : itemIconScale;
        // The superclass proportion is multiplied by iconScale and truncated. For example, 48 ×
        // 1.25 gives 60, and 48 × 1.1 gives 52.8, which truncates to 52. The same square size is
        // passed to every resize call in this class.
        iconSize = (int) (getIconSizeProportion(context) * iconScale);

        this.uuidCallback = uuidCallback;
        this.editable = editable;
        // Compares the package stored under getPackageKeyRes() with this app's package name. When
        // nothing is stored, the default is this app's own name, so isDefaultLauncher is true.
        isDefaultLauncher = TextUtils.equals(PreferenceHelper.getPreferences(context).getString(context.getString(getPackageKeyRes()), context.getPackageName()), context.getPackageName());
        // Filled lazily by bindItemViews on its first edit-mode bind, then reused for every later
        // badge.
        defaultDrawable = null;
        this.animators = animators;
        // The rotation angle is stored as a string resource; a value that is not a number makes
        // Float.parseFloat throw here and the binder is never built.
        rotationAngle = Float.parseFloat(context.getString(R.string.drawer_item_rotation));
        this.noFade = noFade;
        // Both request sizes start as MATCH_PARENT (-1) and are passed to every loadIcon call as
        // they are, until a caller assigns these public fields.
        reqWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        reqHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * フォルダーにシステムのアイコンを使用するかどうか.
     *
     * @param context Context
     * @param item    アイテム
     * @return システムのアイコンを使用する場合は {@code true}
     */
    public static boolean shouldHideFolder(@NonNull final Context context, @NonNull final Item item) {

        // The drawer-folders preference defaults to true when it has not been set.
        final boolean drawerFolders = PrefUtils.getBoolean(context, R.string.key_drawer_folders, true);

        final Icon icon = item.getIcon();

        boolean isDefaultIcon = false;

        if (icon != null) {

            // An icon counts as default when it has no default file name, or when its current file
            // name is that default. A null icon leaves this false, so a folder without an Icon is
            // never given the selector.
            isDefaultIcon = TextUtils.isEmpty(icon.getDefaultFileName()) || TextUtils.equals(icon.getFileName(), icon.getDefaultFileName());
        }

        // All three conditions must hold: the type is exactly "folder", the drawer-folders
        // preference is off, and the icon is the default.
        return TextUtils.equals("folder", item.getType()) && !drawerFolders && isDefaultIcon;
    }

    /**
     * 押下・選択状態に対応したシステムのアイコンを作成する.
     *
     * @param context Context
     * @return Drawable
     */
    public static StateListDrawable buildSelectorDrawable(@NonNull final Context context) {

        final AppHelper2 helper = AppHelper2.getInstance(context);

        final StateListDrawable stateListDrawable = new StateListDrawable();

        // Pressed and selected share the theme's item-selector drawable; each call to
        // getDrawableById is made separately.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, helper.getDrawableById(R.string.key_parts_type_icon, R.string.theme_res_item_selector));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, helper.getDrawableById(R.string.key_parts_type_icon, R.string.theme_res_item_selector));
        // The wildcard entry is added last because StateListDrawable uses the first entry whose
        // states match, and WILD_CARD matches every state; placed earlier, it would hide the
        // pressed and selected entries.
        stateListDrawable.addState(StateSet.WILD_CARD, helper.getDrawableById(R.string.key_parts_type_icon, R.string.icon_file_recommend));

        final ConnectivityMonitor monitor = ConnectivityMonitor.getInstance(context);

        // State changes fade only when the monitor is not disabled globally and this instance is
        // enabled; otherwise they switch at once.
        if (!ConnectivityMonitor.isDisabled() && monitor.enabled) {

            // One integer resource sets both the enter and the exit fade duration.
            final int fade = context.getResources().getInteger(R.integer.drag_scale_duration);

            stateListDrawable.setEnterFadeDuration(fade);
            stateListDrawable.setExitFadeDuration(fade);
        }

        return stateListDrawable;
    }

    /**
     * TextViewにアイコンを表示する.
     * <p>
     * アプリアイコンをロードするが、条件に合うフォルダはシステムのアイコンを使用する.
     * </p>
     *
     * @param context Context
     * @param view    TextView
     * @param type    種別
     * @param item    アイテム
     * @return 成功時は {@code true}
     */
    public final boolean loadTextIcon(@NonNull final Context context, @NonNull final TextView view, @NonNull final String type,
                                      @NonNull final Item item) {

        // Resets the TextView to the default typeface before an icon is attached.
        view.setTypeface(null);

        // フォルダはシステムのアイコンに設定する
        if (shouldHideFolder(context, item)) {

            // The folder path never touches the network or the icon URI resolver, and it always
            // reports success.
            final StateListDrawable stateListDrawable = buildSelectorDrawable(context);

            // The target gets the icon size for both sides, with an animation resource of 0 when
            // noFade is set and R.anim.fade_in otherwise.
            new TextViewTarget(view, Gravity.TOP, iconSize, iconSize, noFade ? 0 : R.anim.fade_in).setDrawable(stateListDrawable);

            view.setVisibility(View.VISIBLE);

            return true;
        }

        final IconResolver resolver = IconResolver.getInstance(context);
        final Uri iconUri = resolver.buildItemUri(item, type);

        // A null URI means the icon cannot be resolved; returning false lets createItemView show a
        // placeholder instead.
        if (iconUri == null) {
            return false;
        }

        final int res = noFade ? 0 : R.anim.fade_in;
        final TextViewTarget textViewTarget = new TextViewTarget(view, Gravity.TOP, iconSize, iconSize, res);

        // These loads are tagged with the DrawerFragment class-name string, not BEGIN_ACTION, so
        // the cancelTag(BEGIN_ACTION) calls in updateIcon do not cancel them.
        PicassoManager.getInstance().loadIcon(context, iconUri, reqWidth, reqHeight, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment").resize(iconSize, iconSize).into(textViewTarget);

        return true;
    }

    /**
     * 特定条件を除外してアイコンを表示する.
     *
     * @param context Context
     * @param item    アイテム
     * @param v       View
     * @param fade    フォルダのアイコンを読み込むかどうか
     */
    public final void updateIcon(@NonNull final Context context, @NonNull final Item item, @NonNull final View v,
                                 final boolean fade) {

        // How the icon is chosen: when fade is false, the item's own icon is reloaded. When fade
        // is true and drawer folders are off, the selector is shown. When fade is true and folders
        // are on, the folder URI is loaded under the BEGIN_ACTION tag.
        final IconResolver resolver = IconResolver.getInstance(context);

        final String type = getDrawerKey();

        final boolean drawerFolders = PrefUtils.getBoolean(context, R.string.key_drawer_folders, true);

        if (textLayout) {

            // Uses a child with id title if the view has one; otherwise the view itself, if it is
            // a TextView. If neither is found, the method returns without a change.
            TextView title = v.findViewById(R.id.title);

            if (title == null && v instanceof TextView) {
                title = (TextView) v;
            }

            if (title == null) {
                return;
            }

            // Created before the branches but used only by the two folder paths, always with
            // animation resource 0.
            final TextViewTarget textViewTarget = new TextViewTarget(title, Gravity.TOP, iconSize, iconSize, 0);

            if (!fade) {

                // Cancels any folder load still pending under BEGIN_ACTION first, so a late result
                // cannot overwrite the item icon loaded next.
                PicassoManager.getInstance().cancelTag(BEGIN_ACTION);

                loadTextIcon(context, title, type, item);

                return;
            }

            // With drawer folders off, the selector is drawn at once and any pending folder load
            // is cancelled.
            if (!drawerFolders) {

                PicassoManager.getInstance().cancelTag(BEGIN_ACTION);

                final StateListDrawable stateListDrawable = buildSelectorDrawable(context);

                textViewTarget.setDrawable(stateListDrawable);

                title.setVisibility(View.VISIBLE);

                return;
            }

            // When no folder URI can be built, the view is left as it was.
            final Uri iconUri = resolver.buildFolderUri(item, type);

            if (iconUri != null) {

                // Tagged BEGIN_ACTION so that a later call to updateIcon can cancel this request.
                PicassoManager.getInstance().loadIcon(context, iconUri, reqWidth, reqHeight, BEGIN_ACTION).resize(iconSize, iconSize).into(textViewTarget);
            }

        } else {

            // Mirrors the text branch for an ImageView: the same lookup of id title and the same
            // three paths.
            ImageView title = v.findViewById(R.id.title);

            if (title == null && v instanceof ImageView) {
                title = (ImageView) v;
            }

            if (title == null) {
                return;
            }

            if (!fade) {

                PicassoManager.getInstance().cancelTag(BEGIN_ACTION);
                loadImageIcon(context, title, type, item);

                return;
            }

            if (!drawerFolders) {

                PicassoManager.getInstance().cancelTag(BEGIN_ACTION);

                final StateListDrawable stateListDrawable = buildSelectorDrawable(context);

                title.setImageDrawable(stateListDrawable);

                title.setVisibility(View.VISIBLE);

                return;
            }

            final Uri iconUri = resolver.buildFolderUri(item, type);

            if (iconUri != null) {

                final RequestCreator creator = PicassoManager.getInstance().loadIcon(context, iconUri, reqWidth, reqHeight, BEGIN_ACTION).resize(iconSize, iconSize);

                // Here noFade maps to Picasso's noFade(). The text branch's folder target, by
                // contrast, always uses animation 0.
                if (noFade) {
                    creator.noFade();
                }

                creator.into(title);
            }
        }
    }

    @Override
    public final void clear() {
        // Only the background cache is cleared; running animators and pending icon loads are left
        // alone.
        backgroundCache.clear();
    }

    @Override
    @Nullable
    public final View createItemView(@NonNull final BaseActivity activity, @Nullable final Item item, @NonNull final ViewGroup parent) {

        // A null item produces a placeholder with no item, so uuidCallback is not notified for it.
        final LayoutInflater inflater = this.inflater;

        try {

            if (item == null) {
                return createPlaceholderView(null, parent);
            }

            // The application context, not the inflater's own context, is passed to the icon
            // loaders, the badge helpers and the animation setup.
            final Context context = inflater.getContext().getApplicationContext();

            final View container;
            final View child;

            if (textLayout) {

                // Inflated with attachToRoot false; the caller adds the returned view to the
                // parent.
                container = inflater.inflate(R.layout.page_two_line_text_with_badge, parent, false);

                final TextView title = container.findViewById(R.id.title);

                child = title;

                // テキスト色
                title.setTextColor(textColor);

                // テキストサイズ
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                // 文字
                title.setText(item.getTitle());

                // The typeface is reset before TextStyler applies font scaling. loadTextIcon,
                // called just after, also sets the typeface to null again.
                title.setTypeface(null);

                // フォントスケール
                TextStyler.getInstance(context).apply(title);

                // テキストアイコン
                if (!loadTextIcon(context, title, getDrawerKey(), item)) {
                    // When the icon URI cannot be built, the inflated layout is dropped and a
                    // placeholder without an item is returned.
                    return createPlaceholderView(null, parent);
                }

            } else {

                // The icon-only layout carries no text, so the title is set only as the content
                // description for accessibility.
                container = inflater.inflate(R.layout.page_icon_with_badge, parent, false);

                final ImageView image = container.findViewById(R.id.title);

                child = image;

                // 表示名
                image.setContentDescription(item.getTitle());

                // イメージアイコン
                if (!loadImageIcon(context, image, getDrawerKey(), item)) {

                    // 表示しない
                    return createPlaceholderView(null, parent);
                }
            }

            // The background goes on the inner title view (child), not on the outer container, so
            // pressed and selected states show on the icon or text view.
            final StateListDrawable background = backgroundCache.createBackground(false);

            // 背景
            child.setBackground(background);

            // 編集用
            bindItemViews(context, container, item);

            // 振動アニメーション
            startShakeAnimation(context, activity, item, container, child);

            // Order matters: the badge is bound before the shake is set up, and the shake step
            // installs the touch and click handling on child.
            return container;
        } catch (Throwable e) {

            // Any Throwable during inflation or binding, including an Error, is logged and
            // replaced by a placeholder. This placeholder is given the item, so uuidCallback is
            // still notified with its UUID.
            Log.e("DrawerItemBinder", "createItemView failed", e);

            return createPlaceholderView(item, parent);
        }
    }

    /**
     * アイテムを表示できない場合のView.
     *
     * @param item   アイテム
     * @param parent ViewGroup
     * @return View
     */
    public final View createPlaceholderView(@Nullable final Item item, @NonNull final ViewGroup parent) {

        // Uses the plain page_icon layout, which has no badge views, and shows the error image in
        // its anchor_image_view.
        final View container = this.inflater.inflate(R.layout.page_icon, parent, false);

        final ImageView image = container.findViewById(R.id.anchor_image_view);

        image.setImageResource(R.drawable.shortcut_error_background);

        // The click callback is wired only when both the item and uuidCallback are present; the
        // null-item placeholders get no click handling.
        if (item != null && uuidCallback != null) {
            uuidCallback.notifyItemClick(image, item.getUuid());
        }

        return container;
    }

    /**
     * アイテムを削除する.
     *
     * @param context Context
     * @param uuid    ID
     */
    public final void removeItem(@NonNull final Context context, @NonNull final String uuid) {

        // Cancels and drops this UUID's shake animator first, so it does not keep running on a
        // view that is about to go.
        if (animators != null) {

            final ObjectAnimator animator = (ObjectAnimator) animators.remove(uuid);

            if (animator != null) {
                animator.cancel();
            }
        }

        // try-with-resources closes the Realm instance after executeTransaction runs
        // RemoveItemTransaction and commits it.
        try (final Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new RemoveItemTransaction(uuid, context));
        }

        // Marks the drawer as updated only after the transaction has returned.
        PrefUtils.putBoolean(context, R.string.key_updated_drawer, true);

        // Posts a refresh event with false, followed by a ClearAdsEvent, on the shared bus.
        jp.co.evbelio.android.launcher.BusProvider.getInstance().post(new RefreshEvent(false));
        jp.co.evbelio.android.launcher.BusProvider.getInstance().post(new ClearAdsEvent());
    }

    @StringRes
    public int getTitleResId() {
        return R.string.key_parts_type_drawer_icon_size;
    }

    // AbstractItemViewFactory's names for the icon-size key, the icon size and the size before
    // the proportion.
    @Override
    protected int getIconSizePrefKey() {
        // The size key comes from getTitleResId, so overriding that method also changes this key.
        return getTitleResId();
    }

    @Override
    protected int getIconSize() {
        return getIconPixelSize();
    }

    @Override
    protected float getIconSizeOriginal() {
        return getIconScale();
    }

    @NonNull
    public String getDrawerKey() {
        // Passed as the type to IconResolver for both item and folder URIs.
        return "drawer";
    }

    /**
     * @return アイコンのサイズ
     */
    public final int getIconPixelSize() {
        return iconSize;
    }

    /**
     * @return アイコンのスケール
     */
    public final float getIconScale() {
        return iconScale;
    }

    @StringRes
    public int getPackageKeyRes() {
        // Used by the constructor to look up the stored launcher package, and by bindItemViews as
        // the theme key for the badge drawable.
        return R.string.key_parts_type_drawer_frame;
    }

    @StringRes
    public int getPendingTextRes() {
        // Passed to LauncherHelper.updateBadgeView when not in edit mode.
        return R.string.key_parts_type_drawer_icon;
    }

    @StringRes
    public int getEnabledRes() {
        return R.string.key_parts_type_drawer_text;
    }

    @StringRes
    public int getDisabledRes() {
        return R.string.key_parts_type_drawer_text_color;
    }

    @StringRes
    public int getPrefKeyRes() {
        // Selects the preference that decides textLayout in the constructor.
        return R.string.key_toggle_030e;
    }

    /**
     * アイテムViewのバッジを設定する.
     *
     * @param context   Context
     * @param container View
     * @param item      アイテム
     */
    public final void bindItemViews(@NonNull final Context context, @NonNull final View container,
                                    @NonNull final Item item) {

        // Both badge layouts are expected to contain these three ids. A missing one gives null,
        // the calls below then throw, and createItemView catches that and returns a placeholder.
        final View badgeLayout = container.findViewById(R.id.badge_layout);

        final ImageView badgeImage = container.findViewById(R.id.badge_image);

        final TextView badgePending = container.findViewById(R.id.badge_pending);

        // 編集モード
        if (editable) {

            final boolean isFolder = "folder".equals(item.getType());
            // The package name is worked out even for folders, but only non-folder items use it
            // below.
            final String packageName = Item.getItemPackageName(item);

            // インストールされていないならばフォルダでなければ表示しない
            if (!isFolder && !PackageQueries.isInstalled(context.getPackageManager(), packageName, context.getPackageName())) {

                badgeLayout.setVisibility(View.GONE);

                badgeLayout.setOnClickListener(null);
                badgeLayout.setClickable(false);

                return;
            }

            badgeLayout.setVisibility(View.VISIBLE);
            badgeImage.setVisibility(View.VISIBLE);
            badgePending.setVisibility(View.GONE);

            // 位置調整
            LauncherHelper.applyBadgeLayout(context, container, badgeLayout);

            // The delete icon is set only when the badge image has none yet, so a view that is
            // bound again keeps its drawable.
            if (badgeImage.getDrawable() == null) {

                final Resources resources = context.getResources();

                // The first drawable chosen is stored in defaultDrawable, and that same Drawable
                // instance is set on every badge this binder binds afterwards.
                Drawable drawable = defaultDrawable;

                if (drawable == null) {

                    // The default launcher gets the bundled fallback icon; any other gets the
                    // theme's badge icon, keyed by getPackageKeyRes.
                    if (isDefaultLauncher) {
                        drawable = resources.getDrawable(R.drawable.drawer_item_fallback_icon, null);
                    } else {
                        drawable = AppHelper2.getInstance(context).getDrawableById(getPackageKeyRes(), R.string.theme_res_badge_icon);
                    }

                    defaultDrawable = drawable;
                }

                // 削除アイコン
                badgeImage.setImageDrawable(drawable);

                // Only the default launcher adds a background behind the badge; it is loaded fresh
                // from resources on each bind.
                if (isDefaultLauncher) {

                    final Drawable defaultDrawable = resources.getDrawable(R.drawable.drawer_item_default_icon, null);

                    badgeImage.setBackground(defaultDrawable);
                }
            }

            // Folders get a ClickHandler2 with code 2 and the Item itself; other items get code 3
            // and the package name, each with its own content description.
            if (isFolder) {

                badgeImage.setContentDescription(context.getString(R.string.toast_login_source_string));

                badgeLayout.setOnClickListener(new ClickHandler2(2, this, item));
            } else {

                badgeImage.setContentDescription(context.getString(R.string.title_search));

                badgeLayout.setOnClickListener(new ClickHandler2(3, this, packageName));
            }

        } else {

            // Outside edit mode the badge is not clickable and the delete image is hidden. The
            // container is tagged with the item key, and LauncherHelper draws the badge when
            // isBadgeVisible allows.
            badgeLayout.setOnClickListener(null);
            badgeLayout.setClickable(false);

            container.setTag(item.getKey());

            badgeImage.setVisibility(View.GONE);
            LauncherHelper.updateBadgeView(context, container, item, getPendingTextRes(), LauncherHelper.isBadgeVisible(context, item));
        }
    }

    /**
     * アイテムを振動させる・停止する.
     *
     * @param context   Context
     * @param activity  Activity
     * @param item      Item
     * @param itemView  ItemView
     * @param container Title
     */
    public final void startShakeAnimation(@NonNull final Context context, @NonNull final BaseActivity activity,
                                          @NonNull final Item item, @NonNull final View itemView, @NonNull final View container) {

        // createItemView passes its outer container as itemView, which is rotated, and the inner
        // title view as container, which gets the touch and click handling.
        if (editable) {

            // Any earlier animator for this UUID is cancelled and removed first, so the map keeps
            // at most one animator per item.
            if (animators != null) {

                final ObjectAnimator animator = (ObjectAnimator) animators.remove(item.getUuid());

                if (animator != null) {
                    animator.cancel();
                }
            }

            // The rotation is reset so that a cancelled earlier animator cannot leave the view
            // tilted at the start of the new cycle.
            itemView.setRotation(0.0F);

            // アニメーション
            final ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, View.ROTATION, 0.0F, rotationAngle, 0.0F, -rotationAngle, 0.0F);
            // Each cycle goes 0 → +angle → 0 → −angle → 0 degrees over duration_medium, at linear
            // speed, and repeats forever. With an angle of 2, the view wobbles between +2° and
            // −2°.
            animator.setDuration(context.getResources().getInteger(R.integer.duration_medium));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

            // Without a map the animator still starts, but it is not recorded for removeItem or a
            // later bind to find.
            if (animators != null) {
                animators.put(item.getUuid(), animator);
            }

            // Touch handling is removed in edit mode, and only folders keep a click binding.
            container.setOnTouchListener(null);

            // フォルダ以外はクリック無効
            if ("folder".equals(item.getType())) {
                ItemSelector.bindClick(activity, container, item.getUuid(), false);
            } else {
                container.setOnClickListener(null);
            }

        } else {

            // Outside edit mode a DrawerTouchListener is installed on the inner view each time.
            container.setOnTouchListener(new DrawerTouchListener(this, context));

            // 振動停止
            if (animators != null) {

                // The rotation is reset only when a stored animator was found and cancelled. The
                // click binding below is made only when an animators map was supplied.
                final ObjectAnimator animator = (ObjectAnimator) animators.get(item.getUuid());

                if (animator != null) {

                    animator.cancel();
                    animators.remove(item.getUuid());
                    itemView.setRotation(0);
                }

                ItemSelector.bindClick(activity, container, item.getUuid(), false);
            }
        }

        // uuidCallback is notified with the inner view in both edit and normal mode, whenever it
        // is non-null.
        if (uuidCallback == null) {
            return;
        }

        uuidCallback.notifyItemClick(container, item.getUuid());
    }

    /**
     * ImageViewにアイコンを表示する.
     * <p>
     * アプリアイコンをロードするが、条件に合うフォルダはシステムのアイコンを使用する.
     * </p>
     *
     * @param context   Context
     * @param imageView ImageView
     * @param type      ItemType
     * @param item      アイテム
     * @return 成功時は {@code true}
     */
    public final boolean loadImageIcon(@NonNull final Context context, @NonNull final ImageView imageView,
                                       @NonNull final String type, @NonNull final Item item) {

        // フォルダはシステムのアイコンに設定する
        if (shouldHideFolder(context, item)) {

            // The same folder rule as loadTextIcon, but the selector is set straight on the
            // ImageView with no target.
            final StateListDrawable stateListDrawable = buildSelectorDrawable(context);

            imageView.setImageDrawable(stateListDrawable);
            imageView.setVisibility(View.VISIBLE);

            return true;
        }

        final IconResolver resolver = IconResolver.getInstance(context);
        final Uri iconUri = resolver.buildItemUri(item, type);

        // False means no URI could be built; createItemView then shows a placeholder.
        if (iconUri == null) {
            return false;
        }

        // Uses the same DrawerFragment tag as loadTextIcon, which keeps these loads clear of the
        // BEGIN_ACTION cancellations.
        final RequestCreator creator = PicassoManager.getInstance().loadIcon(context, iconUri, reqWidth, reqHeight, "jp.co.evbelio.android.launcher.home.drawer.DrawerFragment");
        final RequestCreator resize = creator.resize(iconSize, iconSize);

        if (noFade) {
            // When noFade is set, Picasso's fade-in is turned off and the image appears at once.
            resize.noFade();
        }

        resize.into(imageView);

        return true;
    }
}
