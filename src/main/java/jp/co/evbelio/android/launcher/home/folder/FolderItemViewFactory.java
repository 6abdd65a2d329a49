/*
 * Builds the view for one item inside a folder page, in one of two layouts chosen by a stored
 * preference: a text label with the icon drawn above it, or an icon-only image. Text color and
 * sizes are resolved once in the constructor from preferences and the theme, scaled by the dpi
 * multiplier, so every view from one factory shares them. create inflates the layout, gets an icon
 * URI from IconLoader and hands the load to Picasso with the page indices from setPageIndex (-1 if
 * it was never called). It then attaches background, badge, click handling and tags. A null item,
 * a null URI or any thrown error yields the error view instead.
 */
package jp.co.evbelio.android.launcher.home.folder;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Target;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.AbstractItemViewFactory;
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
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class FolderItemViewFactory extends AbstractItemViewFactory
		implements ItemViewCreatable, Clearable {

	static public final String TAG = FolderItemViewFactory.class.getName();

	private final LayoutInflater mInflater;
	private final StateListDrawableFactory mFactory;
	private final boolean mTextShow;
	private final int mTextColor;
	private final int mTextSize;
	private final int mIconSize;
	/**
	 * Icon size before the superclass proportion is applied; getIconSizeOriginal returns it, while
	 * mIconSize holds the proportioned value.
	 */
	private final float mIconSizeOriginal;
	private final OnFolderItemLongClickListener mLongClickListener;
	private final boolean mAdded;
	private final boolean mSkipAnim;
	/**
	 * Both indices stay -1 until setPageIndex is called; create passes them as they stand to
	 * PicassoManager.loadIcon.
	 */
	private int mPageIndex;
	private int mCurrentPageIndex;

	/**
	 * Convenience constructor with no size multiplier.
	 */
	@SuppressWarnings("unused")
	FolderItemViewFactory(
			Context context,
			StateListDrawableFactory factory,
			OnFolderItemLongClickListener longClickListener,
			boolean add, // 追加時のアニメーションを使うかどうか
			boolean skipAnim) { // アニメーションを無効にする
		// A dpi of 1f leaves the stored preference sizes unscaled.
		this(context, factory, longClickListener, add, skipAnim, 1f);
		Log.d(TAG);
	}

	public FolderItemViewFactory(
			Context context,
			StateListDrawableFactory factory,
			OnFolderItemLongClickListener longClickListener,
			boolean add, // 追加時のアニメーションを使うかどうか
			boolean skipAnim, // アニメーションを無効にする
			float dpi) { // テキストとアイコンのサイズの倍率
		Log.d(TAG);
		mInflater = LayoutInflater.from(context);
		mFactory = factory;

		// Decides the layout used by every create call and which of the two icon-size preferences
		// applies.
		mTextShow = Pref.b(
				context, getTextShowPrefKey(),
				R.bool.folder_page_text_show_default);
		mTextColor = ScreenShortcutViewFactory.getTextColor(
				context, ThemeLoader.getInstance(context),
				getPartsTextId(), getTextColorPrefKey(),
				R.string.key_theme_folder_text_color);
		// The scaled size is truncated by the int cast, so a stored 13 with a dpi of 1.5 gives
		// 19.5 and becomes 19.
		mTextSize = (int) (Pref.d(
				context, R.string.key_folder_page_text_size,
				R.dimen.folder_page_text_size_default) * dpi);
		int textIconSize = (int) (Pref.d(
				context, R.string.key_folder_page_text_icon_size,
				R.dimen.folder_page_text_icon_size_default) * dpi);
		int iconSize = (int) (Pref.d(
				context, R.string.key_folder_page_icon_size,
				R.dimen.folder_page_icon_size_default) * dpi);
		// With labels shown the text-icon size is used, otherwise the icon-only size.
		mIconSizeOriginal = mTextShow ? textIconSize : iconSize;
		// The proportion comes from the superclass and the product is truncated again, so 48 × 0.9
		// = 43.2 gives 43.
		mIconSize = (int) (mIconSizeOriginal * getIconSizeProportion(context));
		mLongClickListener = longClickListener;
		mAdded = add;
		mSkipAnim = skipAnim;

		mPageIndex = -1;
		mCurrentPageIndex = -1;
	}

	/** アイコン読み込み時に使うページ番号と現在のページ番号を登録する */
	public void setPageIndex(int pageIndex, int currentPageIndex) {
		mPageIndex = pageIndex;
		mCurrentPageIndex = currentPageIndex;
	}

	/**
	 * Returns a ready view for the item, or the error view when the item is null, no icon URI
	 * exists, or anything throws.
	 */
	@Override
	public View create(
			@NonNull final LifeCycleActivity activity,
			@Nullable final Item item,
			ViewGroup parent) {
		Log.d(TAG);
		try {
			if (item == null) { return createErrorView(parent); }

			// The application context, not the inflater's, is what the icon loader, Picasso, the
			// shadow dropper, badges and the animation callbacks receive.
			final Context appContext = mInflater.getContext().getApplicationContext();
			IconLoader loader = IconLoader.getInstance(appContext);

			View view;
			// The title view, not the whole inflated layout, gets the background and the click and
			// long-click handlers.
			final View target;
			Uri uri;

			if (mTextShow) {
				Log.d(TAG);
				// テキストあり
				view = mInflater.inflate(R.layout.page_two_line_text_with_badge, parent, false);
				TextView textView = (TextView) view.findViewById(R.id.title);
				ViewCompat.resetTypeFace(textView);
				textView.setTextColor(mTextColor);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
				textView.setText(item.getTitle());
				TextShadowDropper.getInstance(appContext).drop(textView);
				target = textView;
				// The target places the loaded bitmap above the text (Gravity.TOP) at mIconSize
				// square, with the same animation id that getAnimId gives the icon-only path.
				Target textViewTarget = new TextViewTarget(textView, Gravity.TOP, mIconSize, mIconSize, getAnimId());
				uri = loader.createUri(item, getIconLoaderGroup());
				// Without a URI the inflated layout is dropped and the error view is returned
				// instead.
				if (uri == null) { return createErrorView(parent); }
				PicassoManager.getInstance()
						.loadIcon(appContext, uri, mPageIndex, mCurrentPageIndex, FolderFragment.TAG)
						.resize(mIconSize, mIconSize).into(textViewTarget);
			} else {
				// アイコンのみ
				view = mInflater.inflate(R.layout.page_icon_with_badge, parent, false);
				ImageView imageView = (ImageView) view.findViewById(R.id.title);
				imageView.setContentDescription(item.getTitle());
				target = imageView;
				uri = loader.createUri(item, getIconLoaderGroup());
				if (uri == null) {
					return createErrorView(parent);
				}
				// Icon-only path: the animation starts on both success and failure, so the image
				// gets the same entry animation and visibility change either way.
				PicassoManager.getInstance()
						.loadIcon(appContext, uri, mPageIndex, mCurrentPageIndex, FolderFragment.TAG)
						.resize(mIconSize, mIconSize).into(imageView, new Callback() {
					@Override
					public void onSuccess() {
						startAnimation(appContext, imageView);
					}

					@Override
					public void onError(Exception e) {
						startAnimation(appContext, imageView);
					}
				});
			}

			// バックグラウンド
			ViewCompat.setBackground(target, mFactory.createTargetBackground(false));

			// Badge setup needs the inflated root, since the badge view sits beside the title
			// view.
			initializeBadgeView(appContext, item, view);

			// イベント
			initializeEvent(activity, item, target);

			// The item key becomes the view tag and may be null.
			final String key = item.getKey();
			view.setTag(key);

			// Only items whose key names a theme activity also carry their intent, under the
			// key_tag_intent tag.
			if (key != null && AppsLoader.isThemeActivity(appContext, key)) {
				view.setTag(R.string.key_tag_intent, item.getIntent());
			}

			return view;
		} catch (Throwable t) {
			Log.e(TAG, t);
			return createErrorView(parent);
		}
	}

	/**
	 * Hides the badge icon first, then leaves BadgeController.update to apply the item's badge
	 * state for the folder parts id.
	 */
	private void initializeBadgeView(
			@NonNull Context context,
			@NonNull Item item,
			@NonNull View view) {
		View badgeIconView = view.findViewById(R.id.badge_icon);
		badgeIconView.setVisibility(View.GONE);
		BadgeController.update(context, view, item, getPartsIconId());
	}

	private void initializeEvent(
			LifeCycleActivity activity,
			final Item item,
			final View target) {
		// Without a long-click listener, neither the click handler nor the long-click registration
		// is set up.
		if (mLongClickListener == null) {
			return;
		}

		// Click handling and the long-click registration are both keyed by the item UUID.
		OnLoopingPagedItemClickListener.set(activity, target, item.getUuid());

		mLongClickListener.put(item.getUuid(), target);
	}

	@Override
	public void clear() {
		Log.d(TAG);
		// Clears the shared drawable factory, so backgrounds are created before this call, not
		// after it.
		mFactory.clear();
	}

	/**
	 * Always uses the icon-only page_icon layout with the error drawable, whatever the text
	 * setting.
	 */
	private View createErrorView(ViewGroup parent) {
		View view = mInflater.inflate(
				R.layout.page_icon, parent, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.anchor_image_view);
		imageView.setImageResource(R.drawable.shortcut_error_background);
		return view;
	}

	// Util

	private int getAnimId() {
		// 0 when animation is skipped, created_item for newly added items, otherwise fade_in.
		return mSkipAnim ? 0 :
				mAdded ? R.anim.created_item : R.anim.fade_in;
	}

	private void startAnimation(Context context, ImageView view) {
		// With animations skipped this returns before the view is made visible.
		if (mSkipAnim) {
			return;
		}
		Animation animation = AnimationUtils
				.loadAnimation(context, getAnimId());
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}

	// AbstractItemViewFactory

	protected String getIconLoaderGroup() {
		// Group name passed to IconLoader.createUri for both layouts.
		return "folder";
	}

	@Override
	protected int getIconSizePrefKey() {
		return R.string.key_parts_type_folder_icon_size;
	}

	protected int getPartsIconId() {
		return R.string.key_parts_type_folder_icon;
	}

	protected int getPartsTextId() {
		return R.string.key_parts_type_folder_text;
	}

	protected int getTextShowPrefKey() {
		return R.string.key_folder_page_text_show;
	}

	protected int getTextColorPrefKey() {
		return R.string.key_parts_type_folder_text_color;
	}

	@Override
	protected int getIconSize() {
		// The size after the proportion, as used for Picasso's resize.
		return mIconSize;
	}

	@Override
	protected float getIconSizeOriginal() {
		return mIconSizeOriginal;
	}
}
