/*
 * Fills the icon part of launcher shortcut views. A TextView gets the icon drawn above its text
 * through a TextViewTarget, and an ImageView gets it set directly. The icon is either loaded
 * through PicassoManager at the current icon size, or, for folders whose thumbnail is hidden,
 * replaced by a theme folder drawable that changes when pressed or selected. The added and skip
 * flags fixed at construction choose the entry animation. setPageIndex and setIconSize change
 * state that later loads read, so they must be called before setIcon for their values to apply.
 * createFolderView reloads folder icons for dock or home layouts, switching between two request
 * tags.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ショートカットViewの生成処理をまとめたクラス。
 */
public class ShortcutViewFactory implements Clearable {
    public static final String TAG = ShortcutViewFactory.class.getName();

    private final LayoutInflater mInflater;
    private final OnLoopingPagedItemLongClickListener mLongClickListener;
    /**
     * When true, icons enter with created_item, otherwise with fade_in, unless mSkipAnim overrides
     * both.
     */
    private final boolean mAdded;
    /**
     * When true, the animation id is 0 and startAnimation returns at once.
     */
    private final boolean mSkipAnim;
    /**
     * Page indexes passed to every setIcon load; both stay -1 until setPageIndex is called.
     */
    private int mPageIndex;
    private int mCurrentPageIndex;
    private int mIconSize;

    public ShortcutViewFactory(Context context, OnLoopingPagedItemLongClickListener longClickListener,
            boolean added, boolean skipAnim) {
        mInflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        // Starting size in pixels, used for both width and height until setIconSize replaces it.
        mIconSize = resources.getDimensionPixelSize(R.dimen.icon_size_medium);
        mLongClickListener = longClickListener;
        mAdded = added;
        mSkipAnim = skipAnim;
        mPageIndex = -1;
        mCurrentPageIndex = -1;
    }

    /**
     * Only loads started after this call see the new indexes; requests already queued keep the
     * ones they were given.
     */
    public void setPageIndex(int pageIndex, int currentPageIndex) {
        mPageIndex = pageIndex;
        mCurrentPageIndex = currentPageIndex;
    }

    @Override
    public void clear() {
        // Only logs; no field is reset here.
        Log.d(TAG);
    }

    /**
     * {@link LayoutInflater}を取得する。
     */
    protected LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    /**
     * アイコンサイズを指定する。
     */
    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
    }

    /**
     * アイコンサイズを取得する。
     */
    public int getIconSize() {
        return mIconSize;
    }

    /**
     * Resolves the entry animation: 0 when skipping, else created_item for newly added items and
     * fade_in for the rest. For example, added=true and skipAnim=false gives created_item.
     */
    private int getAnimId() {
        if (mSkipAnim) {
            return 0;
        }
        return mAdded ? R.anim.created_item : R.anim.fade_in;
    }

    /**
     * {@link OnLoopingPagedItemLongClickListener}を取得する。
     */
    public OnLoopingPagedItemLongClickListener getLongClickListener() {
        return mLongClickListener;
    }

    /**
     * Builds but does not start the animator; the caller must start it. Scale runs from 0 to 1 and
     * alpha from 0.5 to 1 over duration_medium, and the overshoot interpolator carries scale
     * briefly past 1 before it settles.
     */
    public ObjectAnimator createViewAddAnimator(Context context, View view) {
        Log.d(TAG);
        Resources resources = context.getResources();
        int duration = resources.getInteger(R.integer.duration_medium);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhAlpha);
        animator.setDuration(duration);
        animator.setInterpolator(new OvershootInterpolator());
        return animator;
    }

    protected void setIcon(Context context, TextView shortcutTextView, String tag, Item item) {
        int iconSize = getIconSize();
        ViewCompat.resetTypeFace(shortcutTextView);
        // A folder with a hidden thumbnail and the default icon gets the theme drawable at once,
        // with no image request.
        if (shouldCreateStateListDrawable(context, item)) {
            StateListDrawable drawable = createFolderStateListDrawable(context);
            TextViewTarget target = new TextViewTarget(shortcutTextView, Gravity.TOP,
                    iconSize, iconSize, getAnimId());
            // No Picasso request runs on this path, so the view is made visible here rather than
            // in a load callback.
            target.setDrawable(drawable);
            shortcutTextView.setVisibility(View.VISIBLE);
        } else {
            IconLoader iconLoader = IconLoader.getInstance(context);
            Uri iconUri = iconLoader.createUri(item, tag);
            // With no URI the view is left as it was, including its visibility.
            if (iconUri == null) {
                return;
            }
            TextViewTarget target = new TextViewTarget(shortcutTextView, Gravity.TOP,
                    iconSize, iconSize, getAnimId());
            PicassoManager manager = PicassoManager.getInstance();
            // The request carries the current page indexes and HomeFragment.TAG, and the result is
            // resized to a square of iconSize pixels.
            manager.loadIcon(context, iconUri, mPageIndex, mCurrentPageIndex, HomeFragment.TAG)
                    .resize(iconSize, iconSize)
                    .into(target);
        }
    }

    protected void setIcon(Context context, ImageView anchorImageView, String tag, Item item) {
        final int iconSize = getIconSize();
        // Same choice as the TextView variant, but the folder drawable is set straight on the
        // ImageView.
        if (shouldCreateStateListDrawable(context, item)) {
            anchorImageView.setImageDrawable(createFolderStateListDrawable(context));
            anchorImageView.setVisibility(View.VISIBLE);
        } else {
            IconLoader iconLoader = IconLoader.getInstance(context);
            Uri iconUri = iconLoader.createUri(item, tag);
            if (iconUri == null) {
                return;
            }
            PicassoManager manager = PicassoManager.getInstance();
            // noFade leaves the entry effect to startAnimation. Success and error both call it, so
            // a failed load still reaches the same visibility handling as a successful one.
            manager.loadIcon(context, iconUri, mPageIndex, mCurrentPageIndex, HomeFragment.TAG)
                    .resize(iconSize, iconSize)
                    .noFade()
                    .into(anchorImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            startAnimation(context, anchorImageView);
                        }

                        @Override
                        public void onError(Exception e) {
                            startAnimation(context, anchorImageView);
                        }
                    });
        }
    }

    /**
     * True only when all three hold: the item type is "folder", the folder thumbnail preference is
     * off (it defaults to shown), and the icon file name equals its default file name. For
     * example, such a folder with the preference on gives false; a null icon always gives false.
     */
    private boolean shouldCreateStateListDrawable(Context context, Item item) {
        Log.d(TAG);
        boolean isHideFolderThumbnail = !Pref.b(context, R.string.key_folder_thumbnail_show, true);
        boolean isDefaultIcon = false;
        Icon icon = item.getIcon();
        if (icon == null) {
            return false;
        }
        if (TextUtils.equals(icon.getFileName(), icon.getDefaultFileName())) {
            isDefaultIcon = true;
        }
        if (TextUtils.equals("folder", item.getType()) && isHideFolderThumbnail
                && isDefaultIcon) {
            return true;
        }
        return false;
    }

    /**
     * isDock selects a TextView target and otherwise an ImageView target; returns the view that
     * gets the icon, or null. When isCanceled is true, the folder URI is loaded under
     * itemGetterTag. Otherwise, pending itemGetterTag requests are cancelled and the normal URI is
     * loaded under cancelTag.
     */
    protected View createFolderView(Context context, View view, Item item, String tag,
            String itemGetterTag, String cancelTag, boolean isDock, boolean isCanceled) {
        IconLoader iconLoader = IconLoader.getInstance(context);
        int iconSize = getIconSize();
        if (isDock) {
            if (view instanceof RelativeLayout) {
                // Only the "dock" and "home" tags pick a child. Any other tag leaves the layout
                // itself, which fails the TextView check below and returns null.
                if (TextUtils.equals(tag, "dock")) {
                    view = view.findViewById(R.id.dock_bar_text_view);
                } else if (TextUtils.equals(tag, "home")) {
                    view = view.findViewById(R.id.screen_text_view);
                }
            }
            if (!(view instanceof TextView)) {
                return null;
            }
            TextView shortcutTextView = (TextView) view;
            TextViewTarget target = new TextViewTarget(shortcutTextView, Gravity.TOP,
                    iconSize, iconSize, R.anim.created_item);
            Uri iconUri;
            if (isCanceled) {
                iconUri = iconLoader.createFolderUri(item, tag);
            } else {
                PicassoManager.getInstance().cancelTag(itemGetterTag);
                iconUri = iconLoader.createUri(item, tag);
                // The new load is tagged with cancelTag, so a later call can cancel it by that
                // tag.
                itemGetterTag = cancelTag;
            }
            if (iconUri == null) {
                return null;
            }
            // Page indexes are passed as -1 here, not the values from setPageIndex.
            PicassoManager.getInstance().loadIcon(context, iconUri, -1, -1, itemGetterTag)
                    .resize(iconSize, iconSize)
                    .into(target);
            return shortcutTextView;
        } else {
            if (view instanceof RelativeLayout) {
                // Any RelativeLayout is searched for anchor_image_view, whatever the tag.
                view = view.findViewById(R.id.anchor_image_view);
            }
            if (!(view instanceof ImageView)) {
                return null;
            }
            final ImageView anchorImageView = (ImageView) view;
            Uri iconUri;
            if (isCanceled) {
                iconUri = iconLoader.createFolderUri(item, tag);
            } else {
                PicassoManager.getInstance().cancelTag(itemGetterTag);
                iconUri = iconLoader.createUri(item, tag);
                itemGetterTag = cancelTag;
            }
            if (iconUri == null) {
                return null;
            }
            PicassoManager.getInstance().loadIcon(context, iconUri, -1, -1, itemGetterTag)
                    .resize(iconSize, iconSize)
                    .noFade()
                    .into(anchorImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Both callbacks use showIconAnimation, so the view becomes visible
                            // even when the load fails.
                            showIconAnimation(context, anchorImageView);
                        }

                        @Override
                        public void onError(Exception e) {
                            showIconAnimation(context, anchorImageView);
                        }
                    });
            return anchorImageView;
        }
    }

    /**
     * Animates only when the device is not low-spec and animation is enabled; mSkipAnim is not
     * consulted. The view is made visible in every case.
     */
    private void showIconAnimation(Context context, ImageView anchorImageView) {
        PerformanceController controller = PerformanceController.getInstance(context);
        if (!controller.isLowSpec() && controller.isAnimation()) {
            anchorImageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.created_item));
        }
        anchorImageView.setVisibility(View.VISIBLE);
    }

    private void startAnimation(Context context, ImageView anchorImageView) {
        // Returning here skips setVisibility too, so the view keeps whatever visibility it already
        // had.
        if (mSkipAnim) {
            return;
        }
        anchorImageView.startAnimation(AnimationUtils.loadAnimation(context, getAnimId()));
        anchorImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Pressed and selected both map to the pressed folder image. The WILD_CARD default is added
     * last, because StateListDrawable uses the first state that matches. Fades use duration_short,
     * only on devices that are not low-spec and have animation enabled.
     */
    private StateListDrawable createFolderStateListDrawable(Context context) {
        ThemeLoader themeLoader = ThemeLoader.getInstance(context);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(
                new int[]{android.R.attr.state_pressed},
                themeLoader.loadDrawable(
                        R.string.key_parts_type_icon, R.string.key_theme_ic_folder_pressed
                )
        );
        drawable.addState(
                new int[]{android.R.attr.state_selected},
                themeLoader.loadDrawable(
                        R.string.key_parts_type_icon, R.string.key_theme_ic_folder_pressed
                )
        );
        drawable.addState(StateSet.WILD_CARD,
                themeLoader.loadDrawable(
                        R.string.key_parts_type_icon, R.string.key_theme_ic_folder_default
                )
        );

        PerformanceController controller = PerformanceController.getInstance(context);
        if (!controller.isLowSpec() && controller.isAnimation()) {
            int duration = context.getResources().getInteger(R.integer.duration_short);
            drawable.setEnterFadeDuration(duration);
            drawable.setExitFadeDuration(duration);
        }
        return drawable;
    }

    /**
     * Turns a stored percentage into a scale factor: a stored 80 gives 0.8f. Returns 1.0f when
     * either hook keeps its -1 or the stored value is 0 or less. The hook's default is passed to
     * Pref.i as is.
     */
    protected float getIconSizeProportion(Context context) {
        int keyId = getIconSizePrefKey();
        int defaultId = getIconSizeDefault(context);
        if (keyId >= 0 && defaultId >= 0) {
            int value = Pref.i(context, keyId, defaultId);
            if (value > 0) {
                return (float) value / 100;
            }
        }
        return 1.0f;
    }

    /**
     * -1 means no default; subclasses override this to enable scaling.
     */
    protected int getIconSizeDefault(Context context) {
        return -1;
    }

    /**
     * -1 means no preference key, which keeps getIconSizeProportion at 1.0f.
     */
    protected int getIconSizePrefKey() {
        return -1;
    }
}
