/*
 * Hosts the home screen's pages as side-by-side children and scrolls horizontally between them,
 * one page width per step. setupScreens must run first: it creates the pages, the scroller, the
 * touch handler, the decorator and the item indexes, and scrolls to the current page.
 * computeScroll, dispatchDraw, onTouchEvent and onInterceptTouchEvent all dereference those
 * objects. Touch input passes through onInterceptTouchEvent, which forwards ACTION_UP to the
 * wallpaper controller and then lets the decorator or touch handler decide interception. Page
 * geometry is shared through HomeSettings, where scroll position equals pageWidth times the page
 * index.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.SettingStore;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.fragment.app.FragmentActivity;

import java.util.Timer;

import jp.co.evbelio.android.launcher.dressup.ShortcutIconStyle;
import jp.co.evbelio.android.launcher.home.HomeController;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.home.deco.DecoHelper;
import jp.co.evbelio.android.launcher.home.drop.DockbarDropHelper;
import jp.co.evbelio.android.launcher.home.shortcut.ShortcutItemBinder;
import jp.co.evbelio.android.launcher.home.wallpaper.WallpaperController;
import jp.co.evbelio.android.launcher.home.wallpaper.WallpaperView;
import jp.co.evbelio.android.launcher.model.db.HomeItem;
import jp.co.evbelio.android.launcher.util.PageIndicator;

public class ScreenLayout extends mobi.intuitit.android.widget.u {

	/**
	 * ページのスクロール操作を行う <br>
	 * 指定したページに移動させる場合に <br>
	 * スクロール処理をアニメーションさせる
	 */
	private ScreenScroller screenScroller;

	/**
	 * タッチイベントを処理する
	 */
	private TouchHandler touchHandler;

	private WallpaperController wallpaperController;

	/**
	 * デコレーションの描画とタッチ処理を行う
	 */
	DecoHelper decorator;

	private PageIndicator pageIndicator;

	private HomeSettings homeSettings;

	/**
	 * Two-element array reset to {0, 1} on every setupScreens call and handed to the wallpaper
	 * controller on each touch-up.
	 */
	private int[] pageOffsets;

	/**
	 * Created on the first setupScreens call and refreshed on later calls; getScreenItemIndexes
	 * returns null before that.
	 */
	private ScreenItemIndexes screenItemIndexes;

	public ScreenLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 指定したページの指定位置にあるアイテムを取得する
	 */
	public final View findItemView(final int page, final int column, final int row) {
		// Children are pages in index order, so an out-of-range page yields null here rather than
		// an exception.
		ScreenPage children = (ScreenPage) getChildAt(page);
		if (children == null) {
			return null;
		}

		for (int i = 0; i < children.getChildCount(); i++) {
			View item = children.getChildAt(i);
			// Children without a HomeItem tag are skipped; the first item whose col and row both
			// match wins.
			if (item.getTag() == null || !(item.getTag() instanceof HomeItem)) {
				continue;
			}
			HomeItem homeItem = (HomeItem) item.getTag();
			if (homeItem.col == column && homeItem.row == row) {
				return item;
			}
		}

		return null;
	}

	/**
	 * ページを移動させる
	 */
	public final void scrollToPage(final int targetPage) {
		// Does nothing before setupScreens has created the scroller.
		if (screenScroller != null) {
			screenScroller.moveToPage(targetPage);
		}
	}

	/**
	 * 子viewの描画を行う
	 */
	public final void drawPageWithOffset(final int pageIndex, final float offset, final Canvas canvas) {
		View child = getChildAt(pageIndex);
		if (child != null) {
			// Saving and restoring around the translate keeps the offset from leaking into later
			// drawing on the same canvas.
			canvas.save();
			canvas.translate(offset, 0);
			drawChild(canvas, child, getDrawingTime());
			canvas.restore();
		}
	}

	/**
	 * スクリーン全体の初期化を行う
	 *
	 * @param bundle
	 *            保存された状態
	 */
	public final void setupScreens(final Bundle bundle) {
		final Context context = getContext().getApplicationContext();

		if (homeSettings == null) {
			homeSettings = HomeSettings.getInstance(context);
		}

		// A saved page index overrides the current screen; if the bundle lacks the key, the
		// default screen is used.
		if (bundle != null) {
			homeSettings.currentScreen =
					bundle.getInt("screenPageIndex", homeSettings.defaultScreen);
		}

		if (pageOffsets == null) {
			pageOffsets = new int[] {0, 1};
		} else {
			pageOffsets[0] = 0;
			pageOffsets[1] = 1;
		}

		// 画面スクロールの設定を行う
		final Interpolator interpolator;
		// The interpolator is chosen once per setup, so a settings change takes effect only after
		// setupScreens runs again.
		if (homeSettings.useTensionInterpolator) {
			interpolator = new TensionInterpolator(4.0f);
		} else {
			interpolator = new DefaultPageInterpolator();
		}

		if (screenScroller == null) {
			screenScroller = new ScreenScroller(this, interpolator);
		} else {
			screenScroller.reset(this, interpolator);
		}

		HomeController.attach(this);

		// 描画の準備を行う
		final Context ctx = getContext().getApplicationContext();

		HomeSettings settings = HomeSettings.getInstance(ctx);
		final int pageCount = settings.screenCount;

		// One empty page is appended per configured screen; PageLoader below fills them with
		// items.
		for (int i = 0; i < pageCount; i++) {
			addView(new ScreenPage(ctx, null));
		}

		// 現在のページの表示を行う
		settings = HomeSettings.getInstance(ctx);
		final int pageWidth = settings.pageWidth;
		// Scroll position is measured in pixels, e.g. pageWidth 720 and currentScreen 2 give
		// scrollX 1440.
		scrollTo(pageWidth * settings.currentScreen, 0);

		// レイアウトを更新する
		requestLayout();
		invalidate();

		// アイテムを読み込む
		final PageLoader loader = new PageLoader(context, this);
		// Loading starts only after the pages exist, because the loader places items into them.
		loader.forceLoad();

		if (touchHandler == null) {
			touchHandler = new TouchHandler(this);
		}

		// デコレーションの準備を行う
		if (decorator == null) {
			decorator = new DecoHelper(context, this);
		} else {
			decorator.init(context, this);
		}

		if (screenItemIndexes == null) {
			screenItemIndexes = new ScreenItemIndexes(getContext());
		} else {
			screenItemIndexes.refresh();
		}
	}

	/**
	 * Apply the given theme decoration.
	 *
	 * @param themePackageInfo theme to apply
	 */
	public final void applyDecoration(final Pair<String, String> themePackageInfo) {
		if (decorator == null) {
			decorator = new DecoHelper(getContext().getApplicationContext(), this);
		}

		// The decorator is still created when no theme is given, so getDecorator and dispatchDraw
		// have one to use.
		if (themePackageInfo == null) {
			return;
		}

		// Not measured yet; retry later.
		if (getMeasuredWidth() == 0) {
			// A zero measured width means layout has not happened yet. A daemon Timer then runs
			// DecorationTask after 800 ms and repeats at the same interval.
			final Activity launcherActivity = getLauncherActivity();
			if (launcherActivity != null) {
			new Timer(true).schedule(new DecorationTask(this, launcherActivity, themePackageInfo),
					800L, 800L);
			}
		} else {
			decorator.show(themePackageInfo, -1, 1.0f, 0.0f);
		}
	}

	public final void attachWallpaper(final WallpaperView wallpaperView) {

		// An existing controller is reset and keeps its original view; the wallpaperView argument
		// is used only on the first call.
		if (wallpaperController != null) {
			wallpaperController.reset();
		} else {
			wallpaperController = new WallpaperController(this, wallpaperView);
		}
	}

	/**
	 * @param indicator
	 *            A PageIndicator object.
	 */
	public final void attachPageIndicator(final PageIndicator indicator) {

		// Only the first indicator passed in is kept, but every call reapplies resource type, page
		// count and current index. homeSettings must already be set by setupScreens.
		if (pageIndicator == null) {
			pageIndicator = indicator;
		}

		pageIndicator.setResourceType("theme_screen");
		pageIndicator.setPageSize(homeSettings.screenCount);
		pageIndicator.setPageIndex(homeSettings.currentScreen);
	}

	public final boolean isNotPageAligned() {
		// True while the scroll rests between pages, e.g. scrollX 1500 with pageWidth 720 leaves
		// 60.
		return getScrollX() % homeSettings.pageWidth != 0;
	}

	/**
	 * Handle Back key event.
	 *
	 * @return True if the Back key event has been consumed.
	 */
	public final boolean handleBack() {
		if (homeSettings == null || screenScroller == null) {
			return false;
		}
		// Order of Back handling: first fix any misaligned pages, else close decoration mode, else
		// scroll back unless already on the default page.
		boolean result = true;
		if (!processPages()) {
			if (homeSettings.decorationMode) {
				DecoHelper.close(getLauncherActivity(), 0, null);
			} else {
				final int pageWidth = homeSettings.pageWidth;
				final int defaultPageIndex = homeSettings.defaultScreen;
				final int defaultPage = pageWidth * defaultPageIndex;
				// Returning false on the default page leaves the Back key unconsumed for the
				// caller.
				if (getScrollX() == defaultPage) {
					result = false;
				} else {
					screenScroller.scrollToPrevious();
				}
			}
		}
		return result;
	}

	public final void updatePageIndicator() {
		if (pageIndicator != null) {
			pageIndicator.setPageIndex(homeSettings.currentScreen);
		}
	}

	/**
	 * ページのスクロールを行う
	 */
	@Override
	public void computeScroll() {
		screenScroller.computeScroll();
	}

	public final void refreshWallpaper() {
		if (wallpaperController != null) {
			wallpaperController.refresh();
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.view.ViewGroup#dispatchDraw(android.graphics.Canvas)
	 */
	@Override
	protected void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
		// The scroller draws after the pages and the decorations after that, so each layer sits
		// above the one before. Decorations receive scrollX so they can follow the scroll.
		screenScroller.draw(canvas);

		decorator.drawDecorations(canvas, getScrollX());
	}

	public final void applyWallpaper() {
		// Requires attachWallpaper to have been called; the controller is not created here.
		wallpaperController.apply(getLauncherActivity());
	}

	public final void resetWallpaper() {
		wallpaperController.reset();
	}

	public final boolean hasMisalignedPage() {
		boolean needSave = false;

		// Every page is checked, with no early exit; the result is true if any ScreenPage reports
		// misalignment.
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child == null || !(child instanceof ScreenPage)) {
				continue;
			}

			final ScreenPage screenPage = (ScreenPage) child;

			if (screenPage.isMisaligned()) {
				needSave = true;
			}
		}

		return needSave;
	}

	public DecoHelper getDecorator() {
		if (decorator == null) {
			decorator = new DecoHelper(getContext().getApplicationContext(), this);
		}

		return decorator;
	}

	@Override
	public Activity getLauncherActivity() {
		// Requires the view to have been inflated with an Activity context.
		return (Activity) getContext();
	}

	public FragmentActivity getLauncherFragmentActivity() {
		return (FragmentActivity) getContext();
	}

	public ScreenItemIndexes getScreenItemIndexes() {
		return screenItemIndexes;
	}

	/**
	 * Process all the misaligned pages.
	 *
	 * @return True if there is at least one misaligned page.
	 */
	public final boolean processPages() {
		boolean needSave = false;

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child == null || !(child instanceof ScreenPage)) {
				continue;
			}

			final ScreenPage screenPage = (ScreenPage) child;

			boolean needProcess = false;
			if (screenPage.isMisaligned()) {
				// Each misaligned page is prepared and then dropped onto, in that order. Non-page
				// children are skipped.
				DockbarDropHelper.prepareScreenPage(screenPage);
				needProcess = true;
			}

			if (needProcess) {
				DockbarDropHelper.dropOnto((ViewGroup) child);
				needSave = true;
			}
		}

		return needSave;
	}

	/**
	 * Refresh shortcut icons.
	 */
	public final void refreshShortcuts() {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child == null || !(child instanceof ScreenPage)) {
				continue;
			}

			final ScreenPage screenPage = (ScreenPage) child;

			final Context context = screenPage.getContext().getApplicationContext();
			// The icon style is rebuilt per page from stored settings; the saving_memory flag
			// selects ARGB_4444 instead of ARGB_8888.
			final ShortcutIconStyle shortcutIconStyle = new ShortcutIconStyle(context,
					SettingStore.getBoolean(context, "screen.toggle.shortcut.frame", true),
					SettingStore.getBoolean(context, "screen.use.theme.shortcut.icon", true),
					SettingStore.getBoolean(context, "saving_memory", false)
					? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888);

			for (int j = 0; j < screenPage.getChildCount(); j++) {
				final View shortcutItemView = screenPage.getChildAt(j);
				if (shortcutItemView.getTag() == null || !(shortcutItemView.getTag() instanceof HomeItem)) {
					continue;
				}

				final HomeItem homeItem = (HomeItem) shortcutItemView.getTag();
				// Only items of type 0 or 1 are rebound; other item types keep their current
				// views.
				if (homeItem.type == 0
						|| homeItem.type == 1) {
					final boolean showShortcutTitle = SettingStore.getBoolean(
							context, "screen.toggle.shortcut.title", true);
					ShortcutItemBinder.bind(context, shortcutItemView, homeItem, shortcutIconStyle, showShortcutTitle, false);
				}
			}
		}
	}

	/**
	 * タッチイベントを処理する
	 *
	 * @param event
	 *            MotionEvent Instance
	 */
	@Override
	public boolean onInterceptTouchEvent(final MotionEvent event) {
		// The wallpaper sees every touch-up, including ones later intercepted or passed on.
		if (event.getAction() == MotionEvent.ACTION_UP && wallpaperController != null) {
			wallpaperController.handleTouchUp(pageOffsets, event);
		}

		boolean result = true;
		if (homeSettings.decorationMode) {
			final DecoHelper decoHelper = decorator;
			// In decoration mode, touches the decorator claims go to the touch handler. Other down
			// and move events return false so they reach the pages, while UP and CANCEL stay
			// intercepted.
			if (decoHelper.handlesTouch(event)) {
				result = touchHandler.handleTouch(event);
			} else {
				if (event.getAction() != MotionEvent.ACTION_UP
						&& event.getAction() != MotionEvent.ACTION_CANCEL) {
					result = false;
				}
			}
		} else {
			result = touchHandler.handleTouch(event);
		}

		return result;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		int x = 0;
		final int childCount = getChildCount();
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// GONE pages take no slot, so visible pages are packed edge to edge, e.g. width 720
			// puts three pages at x 0, 720 and 1440.
			if (child.getVisibility() != GONE) {
				child.layout(x, 0, x + width, height);
				x += width;
			}
		}
	}

	/**
	 * 画面サイズを計測する
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		// Each page is forced to exactly this view's size, which onLayout relies on when placing
		// pages one width apart.
		final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	/**
	 * タッチイベントを処理する
	 *
	 * @param event
	 *            Touch Event
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Requires setupScreens to have created the scroller.
		return screenScroller.handleTouch(event);
	}


	/**
	 * 初期表示: ページインジケータを表示中のページに合わせる
	 */
	public final void initScreens() {
		updatePageIndicator();
	}

	/**
	 * ウィジェットのホストが止まる前に、ページからウィジェットのビューを外す
	 */
	public final void detachScreens() {
		for (int i = 0; i < getChildCount(); i++) {
			final ViewGroup page = (ViewGroup) getChildAt(i);
			// Walking backwards keeps the indices of not-yet-visited children valid after
			// removeViewAt. Every child is cast to ViewGroup.
			for (int j = page.getChildCount() - 1; j >= 0; j--) {
				if (page.getChildAt(j) instanceof AppWidgetHostView) {
					page.removeViewAt(j);
				}
			}
		}
	}

	/**
	 * ページとそのアイテムのビューを解放する
	 */
	public final void clearScreens() {
		HomeController.recycle(this);
	}

	/**
	 * 指定したウィジェットのビューをページから外す
	 *
	 * @param widgetId ウィジェットID
	 */
	public final void removeWidgetView(final int widgetId) {
		for (int i = 0; i < getChildCount(); i++) {
			final ViewGroup page = (ViewGroup) getChildAt(i);
			for (int j = page.getChildCount() - 1; j >= 0; j--) {
				final View child = page.getChildAt(j);
				// All host views with a matching ID are removed on every page, not just the first
				// match.
				if (child instanceof AppWidgetHostView && ((AppWidgetHostView) child).getAppWidgetId() == widgetId) {
					page.removeViewAt(j);
				}
			}
		}
	}
}
