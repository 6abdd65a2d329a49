/*
 * Builds the views for drawer items: each one is either an icon with its title text or an icon
 * alone, chosen by a text-show preference read once in the constructor, with the icon fetched
 * asynchronously through PicassoManager at a square size also fixed in the constructor. After
 * inflation, create and reflectChangedMode share the same badge and event setup. In edit mode an
 * item shows an uninstall badge and wobbles with an endless rotation animator, stored in the
 * caller's shared map under the item UUID. Outside edit mode that animator is cancelled and
 * removed, and a click listener is attached. Any failure while building falls back to an error
 * view.
 */
package jp.co.evbelio.android.launcher.home.drawer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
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
import androidx.core.content.res.ResourcesCompat;

import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.Map;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.AbstractItemViewFactory;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.StateListDrawableFactory;
import jp.co.evbelio.android.launcher.home.TextShadowDropper;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemClickListener;
import jp.co.evbelio.android.launcher.home.screen.ScreenShortcutViewFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.picasso.TextViewTarget;
import jp.co.evbelio.android.launcher.theme.IconLoader;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class DrawerItemViewFactory extends AbstractItemViewFactory implements ItemViewCreatable, Clearable {
	public static final String TAG = DrawerItemViewFactory.class.getName();

	/**
	 * The activity is held only weakly, so every later use re-reads it and checks
	 * ViewCompat.isDestroyed before touching it.
	 */
	private final WeakReference<LifeCycleActivity> mActivityReference;
	private final LayoutInflater mInflater;
	private StateListDrawableFactory mFactory;
	/**
	 * Final pixel size of icons: mIconSizeOriginal times getIconSizeProportion, truncated to int;
	 * for example 48.0 with a proportion of 1.25 gives 60.
	 */
	private final int mIconSize;
	/**
	 * Preference size after the constructor's scale but before the proportion; it comes from the
	 * text-icon preference when titles are shown and from the icon-only preference otherwise.
	 */
	private final float mIconSizeOriginal;
	private final boolean mTextShow;
	private final int mTextColor;
	private final int mTextSize;
	private final OnDrawerItemLongClickListener mLongClickListener;
	private boolean mEditMode;
	/**
	 * True when the frame parts preference names this app's own package, which is also the result
	 * when the preference is unset because the package name is the default.
	 */
	private final boolean mDefaultTheme;
	/**
	 * Loaded lazily by the first edit-mode badge that needs it, then reused for every later item
	 * from this factory.
	 */
	private Drawable mUninstallIconDrawable;
	/**
	 * Peak tilt of the edit-mode wobble, applied to View.ROTATION in degrees.
	 */
	private final float mFlickSize;
	/**
	 * Owned by the caller and keyed by item UUID; edit mode adds an animator per item and normal
	 * mode cancels and removes it.
	 */
	private final Map<String, ObjectAnimator> mAnimators;
	/**
	 * Both page indexes stay -1 until setPageIndex is called, and they are passed unchanged into
	 * each icon load request.
	 */
	private int mPageIndex;
	private int mCurrentPageIndex;
	/**
	 * When true, icons appear without a fade: no animation resource in the text layout and noFade
	 * in the icon-only layout.
	 */
	private final boolean mSkipAnim;

	DrawerItemViewFactory(
			@NonNull Context context,
			@NonNull LifeCycleActivity activity,
			@NonNull StateListDrawableFactory factory,
			@Nullable OnDrawerItemLongClickListener longClickListener,
			boolean editMode,
			@NonNull Map<String, ObjectAnimator> animators,
			boolean skipAnim) {
		// Uses a scale of 1.0, so preference sizes are used as stored.
		this(context, activity, factory, longClickListener, editMode, animators, skipAnim, 1.0f);
	}

	/**
	 * Reads every preference once, so later preference changes only take effect in a new factory.
	 * Sizes are multiplied by scale before the int cast truncates them; a text size of 37 with
	 * scale 0.5 becomes 18.
	 */
	public DrawerItemViewFactory(
			@NonNull Context context,
			@NonNull LifeCycleActivity activity,
			@NonNull StateListDrawableFactory factory,
			@Nullable OnDrawerItemLongClickListener longClickListener,
			boolean editMode,
			@NonNull Map<String, ObjectAnimator> animators,
			boolean skipAnim,
			float scale) {
		Log.d(TAG);
		mInflater = LayoutInflater.from(context);
		mActivityReference = new WeakReference<>(activity);
		mFactory = factory;
		mTextShow = Pref.b(context, getTextShowPrefKey(), R.bool.drawer_page_text_show_default);
		mTextColor = ScreenShortcutViewFactory.getTextColor(
				context,
				ThemeLoader.getInstance(context),
				getPartsTextId(),
				getTextColorPrefKey(),
				R.string.key_theme_drawer_text_color);
		mTextSize = (int) (
				Pref.d(
						context,
						R.string.key_drawer_page_text_size,
						R.dimen.drawer_page_text_size_default) * scale);
		float textIconSize = Pref.d(
				context,
				R.string.key_drawer_page_text_icon_size,
				R.dimen.drawer_page_text_icon_size_default) * scale;
		float iconSize = Pref.d(
				context,
				R.string.key_drawer_page_icon_size,
				R.dimen.drawer_page_icon_size_default) * scale;
		mIconSizeOriginal = mTextShow ? textIconSize : iconSize;
		mIconSize = (int) (mIconSizeOriginal * getIconSizeProportion(context));
		mLongClickListener = longClickListener;
		mEditMode = editMode;
		mDefaultTheme = TextUtils.equals(
				Pref.s(
						context,
						getPartsFrameId(),
						context.getPackageName()),
				context.getPackageName());
		mUninstallIconDrawable = null;
		mAnimators = animators;
		mFlickSize = Res.getFloat(context, R.string.drawer_item_flick_size);
		mSkipAnim = skipAnim;
		mPageIndex = -1;
		mCurrentPageIndex = -1;
	}

	/**
	 * Call before create so that icon requests carry the page being built and the page on screen;
	 * otherwise both stay -1.
	 */
	public void setPageIndex(int pageIndex, int currentPageIndex) {
		mPageIndex = pageIndex;
		mCurrentPageIndex = currentPageIndex;
	}

	/**
	 * Returns a fully wired view. The error view is returned for a null item, for an item whose
	 * icon URI cannot be built, and for any Throwable thrown while building.
	 */
	@Nullable
	@Override
	public View create(
			@NonNull LifeCycleActivity activity,
			@Nullable Item item,
			@NonNull ViewGroup parent) {
		Log.d(TAG);
		try {
			if (item == null) {
				// A null item gets an error view with no long-click registration.
				return createErrorView(null, parent);
			}
			View view;
			View clickView;
			Context appContext = mInflater.getContext().getApplicationContext();
			IconLoader iconLoader = IconLoader.getInstance(appContext);

			if (mTextShow) {
				view = mInflater.inflate(
						R.layout.page_two_line_text_with_badge,
						parent,
						false);
				clickView = view.findViewById(R.id.title);
				TextView titleText = (TextView) clickView;
				titleText.setTextColor(mTextColor);
				// mTextSize is applied as raw pixels, not scaled text units.
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) mTextSize);
				titleText.setText(item.getTitle());
				ViewCompat.resetTypeFace(titleText);
				TextShadowDropper.getInstance(appContext).drop(titleText);
				// The icon loaded for the title view goes into a TextViewTarget with TOP gravity,
				// bounded to mIconSize on both sides; an animation id of 0 stands for no fade when
				// mSkipAnim is set.
				TextViewTarget target = new TextViewTarget(
						titleText,
						Gravity.TOP,
						mIconSize,
						mIconSize,
						mSkipAnim ? 0 : R.anim.fade_in);
				Uri renderer = iconLoader.createUri(item, getIconLoaderGroup());
				// Without a URI there is nothing to load, so the partly built view is dropped in
				// favour of the error view.
				if (renderer == null) {
					return createErrorView(null, parent);
				}
				PicassoManager
						.getInstance()
						.loadIcon(
								appContext,
								renderer,
								mPageIndex,
								mCurrentPageIndex,
								DrawerFragment.TAG)
						.resize(mIconSize, mIconSize)
						.into(target);
			} else {
				view = mInflater.inflate(
						R.layout.page_icon_with_badge,
						parent,
						false);
				clickView = view.findViewById(R.id.title);
				ImageView iconView = (ImageView) clickView;
				iconView.setContentDescription(item.getTitle());
				Uri renderer = iconLoader.createUri(item, getIconLoaderGroup());
				if (renderer == null) {
					return createErrorView(null, parent);
				}
				RequestCreator requestCreator = PicassoManager
						.getInstance()
						.loadIcon(
								appContext,
								renderer,
								mPageIndex,
								mCurrentPageIndex,
								DrawerFragment.TAG)
						.resize(mIconSize, mIconSize);
				if (mSkipAnim) {
					requestCreator.noFade();
				}
				requestCreator.into(iconView);
			}
			// The state-list background goes on the clickable child, not on the whole item, so
			// pressed feedback covers only the icon or title.
			ViewCompat.setBackground(clickView, mFactory.createTargetBackground(false));
			initializeBadgeView(appContext, item, view);
			initializeEvent(appContext, activity, item, view, clickView);
			return view;
		} catch (Throwable e) {
			Log.e(TAG, e);
			return createErrorView(item, parent);
		}
	}

	/**
	 * Reapplies the badge and event setup to an existing view without re-inflating it or reloading
	 * the icon; it does nothing once the activity is destroyed.
	 */
	void reflectChangedMode(@Nullable Item item, View itemView, View iconParentView) {
		LifeCycleActivity activity = mActivityReference.get();
		if (ViewCompat.isDestroyed(activity)) {
			return;
		}

		Context appContext = activity.getApplicationContext();
		initializeBadgeView(appContext, item, itemView);
		initializeEvent(appContext, activity, item, itemView, iconParentView);
	}

	/**
	 * In edit mode the badge becomes an uninstall button, hidden for packages that
	 * AppsLoader.canUninstall rejects. In normal mode the view is tagged with the item key and
	 * BadgeController fills in the count badge.
	 */
	private void initializeBadgeView(
			@NonNull Context context,
			@Nullable Item item,
			@NonNull View itemView) {
		View badgeLayout = itemView.findViewById(R.id.badge);
		ImageView badgeIcon = (ImageView) itemView.findViewById(R.id.badge_icon);
		TextView badgeCount = (TextView) itemView.findViewById(R.id.badge_count);

		if (mEditMode) {
			String packageName = Item.getItemPackageName(item);
			if (!AppsLoader.canUninstall(context.getPackageManager(), packageName, context.getPackageName())) {
				badgeLayout.setVisibility(View.GONE);
				return;
			} else {
				badgeLayout.setVisibility(View.VISIBLE);
			}
			badgeIcon.setVisibility(View.VISIBLE);
			badgeCount.setVisibility(View.GONE);

			// The activity is looked up again at click time, and uninstall is started only when it
			// is a live MainActivity.
			badgeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.d(TAG);
					LifeCycleActivity activity = mActivityReference.get();
					if (ViewCompat.isDestroyed(activity)) {
						return;
					}
					if (activity instanceof MainActivity) {
						Starter.startUninstall(activity, packageName);
					}
				}
			});

			// A badge icon that already has a drawable, such as one on a view passed again through
			// reflectChangedMode, keeps its icon, background and description unchanged.
			if (badgeIcon.getDrawable() != null) {
				return;
			}

			Resources res = context.getResources();
			if (mUninstallIconDrawable == null) {
				if (mDefaultTheme) {
					mUninstallIconDrawable = ResourcesCompat.getDrawable(
							res,
							R.drawable.ic_menu_cancel_white,
							null);
				} else {
					mUninstallIconDrawable = ThemeLoader
							.getInstance(context)
							.loadDrawable(
									getPartsFrameId(),
									R.string.key_theme_badge_drawer_uninstall);
				}
			}
			badgeIcon.setImageDrawable(mUninstallIconDrawable);

			// The default badge background is added only with the default theme; a themed badge
			// uses its drawable alone.
			if (mDefaultTheme) {
				ViewCompat.setBackground(
						badgeIcon,
						ResourcesCompat.getDrawable(res, R.drawable.badge_background_default, null));
			}

			badgeIcon.setContentDescription(context.getString(R.string.uninstall));
		} else {
			itemView.setTag(item.getKey());
			badgeIcon.setVisibility(View.GONE);
			BadgeController.update(context, itemView, item, getPartsIconId());
		}
	}

	/**
	 * Initialize an event.
	 *
	 * @param context     Context, null is not acceptable
	 * @param activity    Activity, null is not acceptable
	 * @param item        Item, null is not acceptable
	 * @param itemView    Item view, null is not acceptable
	 * @param iconParentView Icon, null is not acceptable
	 */
	private void initializeEvent(
			@NonNull Context context,
			@NonNull LifeCycleActivity activity,
			@Nullable Item item,
			@NonNull View itemView,
			@NonNull View iconParentView) {
		if (mEditMode) {
			// The keyframes 0, +flick, 0, -flick and 0 swing the view to both sides and back to
			// upright on each cycle, and the linear interpolator keeps the swing speed steady.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
					itemView, View.ROTATION,
					0.0f,
					mFlickSize,
					0.0f,
					-mFlickSize,
					0.0f);
			objectAnimator.setDuration(context.getResources().getInteger(R.integer.duration_medium));
			objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
			objectAnimator.setInterpolator(new LinearInterpolator());
			objectAnimator.start();
			if (mAnimators != null) {
				mAnimators.put(item.getUuid(), objectAnimator);
			}

			// Clearing the click listener stops taps from launching items while editing.
			iconParentView.setOnClickListener(null);
		} else {
			if (mAnimators != null) {
				ObjectAnimator objectAnimator = mAnimators.get(item.getUuid());
				if (objectAnimator != null) {
					// Cancel
					objectAnimator.cancel();
					// The animator is removed from the map so the next edit session registers a
					// fresh one, and the rotation is reset to 0 so the view does not stay tilted
					// mid-swing.
					mAnimators.remove(item.getUuid());
					// Initialize
					itemView.setRotation(0.0f);
				}

				OnLoopingPagedItemClickListener.set(
						activity, iconParentView, item.getUuid());
			}
		}

		// The long-click registration happens in both modes and maps the item UUID to the
		// clickable view.
		if (mLongClickListener == null) {
			return;
		}
		mLongClickListener.put(item.getUuid(), iconParentView);
	}

	@Override
	public void clear() {
		Log.d(TAG);
		mFactory.clear();
	}

	/**
	 * Uses the plain icon layout with an error background. When an item and a listener are
	 * present, the item can still be long-pressed through the anchor image.
	 */
	@NonNull
	private View createErrorView(@Nullable Item item, @NonNull ViewGroup parent) {
		View view = mInflater.inflate(R.layout.page_icon, parent, false);
		ImageView anchorImageView = (ImageView) view.findViewById(R.id.anchor_image_view);
		anchorImageView.setImageResource(R.drawable.shortcut_error_background);
		if (item != null && mLongClickListener != null) {
			mLongClickListener.put(item.getUuid(), anchorImageView);
		}
		return view;
	}

	/**
	 * The protected getters let a subclass reuse this factory with another icon group and other
	 * parts and preference keys.
	 */
	protected String getIconLoaderGroup() {
		return "drawer";
	}

	@Override
	protected int getIconSize() {
		return mIconSize;
	}

	@Override
	protected float getIconSizeOriginal() {
		return mIconSizeOriginal;
	}

	@Override
	protected int getIconSizePrefKey() {
		return R.string.key_parts_type_drawer_icon_size;
	}

	protected int getPartsFrameId() {
		return R.string.key_parts_type_drawer_frame;
	}

	protected int getPartsIconId() {
		return R.string.key_parts_type_drawer_icon;
	}

	protected int getPartsTextId() {
		return R.string.key_parts_type_drawer_text;
	}

	protected int getTextColorPrefKey() {
		return R.string.key_parts_type_drawer_text_color;
	}

	protected int getTextShowPrefKey() {
		return R.string.key_drawer_page_text_show;
	}
}
