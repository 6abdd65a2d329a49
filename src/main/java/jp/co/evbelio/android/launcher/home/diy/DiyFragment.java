/*
 * Drives a customization screen. Action events from the bus swap preview fragments into a
 * container that is resized to a fixed aspect, clip a background view to that container, and push
 * a selector or seek-bar panel into the bottom area. Requests for item lists are answered at once
 * from a cached list, or by a background load whose result is delivered on the main thread. Each
 * preview is set up in the same order: resizePreviewView, then computePreviewScale on the resized
 * container, then updatePreviewBackground, then the transition. At most one global-layout listener
 * is tracked, in layoutObserver and layoutListener, and every path that sets that pair removes the
 * previous one first.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import jp.co.evbelio.android.launcher.R;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ConnectivityMonitor;
import unnamed.PaddingInsetsListener;
import unnamed.ActivityUtils;
import unnamed.PreferenceHelper;
import unnamed.ScheduledAction;
import unnamed.LayoutChangeListener;
import unnamed.SelectFragmentLoader;
import unnamed.PreviewTransition;
import unnamed.IconResolver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PrefUtils;
import unnamed.DiyFragmentLoader;
import unnamed.DiyThemeListEvent;
import unnamed.DiyWallpaperEvent;
import unnamed.BundleUtils;
import unnamed.AnimUtils;
import unnamed.PanelVisibilityEvent;
import jp.co.evbelio.android.launcher.FragmentController;
import unnamed.DiyFragmentSwitchEvent;
import unnamed.LoaderReadyEvent;
import unnamed.TaggedDelegate;
import unnamed.ItemsRequestEvent;
import unnamed.Utf8Processor;
import unnamed.WeakLayoutListener;
import unnamed.ItemsLoadedEvent;
import unnamed.DiyItemsLoadedEvent;
import unnamed.BaseActivity;
import androidx.core.view.ViewCompat;
import unnamed.ViewStateManager;
import unnamed.PrefsFragment;
import unnamed.DiyActionEvent;
import jp.co.evbelio.android.launcher.DisplayInfo;
import io.reactivex.rxjava3.core.Scheduler;
import unnamed.ContextHolder;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.DispatchHandler;
import com.squareup.otto.Subscribe;
import io.reactivex.rxjava3.core.Completable;

/**
 * Hosts the preview area (R.id.screen_container) and the bottom panel (R.id.bottom) as child fragments. It
 * listens on the event bus only between onStart and onStop. previewType is 0 until a preview is
 * shown, then holds the action that showed it (1, 3, 4 or 5), so onResume knows to refresh.
 */
public class DiyFragment extends PrefsFragment {
	public static final int DEFAULT_ACTION = 0;
	/**
	 * Cached theme list; while it is null, a DiyFragmentSwitchEvent starts a load instead of
	 * posting a reply.
	 */
	public List items;
	/**
	 * Disposed and cleared in onDestroy, together with the two handles below.
	 */
	public Disposable homeDisposable;
	public Disposable groupsDisposable;
	public Disposable itemsDisposable;
	/**
	 * Cached wallpaper cards; null means a DiyWallpaperEvent must load them.
	 */
	public ArrayList<Item> folderItems;
	/**
	 * Cached drawer sample items; while null, each ItemsRequestEvent starts a new load.
	 */
	public List<Item> drawerItems;
	/**
	 * Saved under "showPreviewType"; onResume refreshes for any value from 1 to 5.
	 */
	public int previewType;
	/**
	 * Observer of the view the pending layout listener belongs to, held with the listener so
	 * removeLayoutListener detaches exactly that pair.
	 */
	public ViewTreeObserver layoutObserver;
	public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Binds and toggles the R.id.home_state_view panel; it is bound in onStart.
	 */
	public final ViewStateManager fragmentViews = new ViewStateManager();
	/**
	 * Created once by resetChildFragments and reused, so the same instance can be removed in
	 * onDestroyView and added again in onViewCreated.
	 */
	private FragmentManager.OnBackStackChangedListener backStackListener;
	/**
	 * Screen page shown behind the preview; set in onCreateView and handed to the background view
	 * in onStart.
	 */
	public int pageIndex = 0;
	/**
	 * True only between a completed registration in onStart and the next onStop, so onStop never
	 * unregisters an object the Otto bus doesn't hold (Otto throws for that).
	 */
	private boolean busRegistered;

	/**
	 * Builds one row of shortcut items from the first count entries of jsonItems, passing each
	 * through Item.immutableItem and then setting type "shortcut", column colOffset + index and
	 * the given row. Entries past the end of the list are skipped, so the result has min(count,
	 * size) items: 3 entries with count 5 and colOffset 2 give columns 2, 3 and 4. Synchronized on
	 * the class, so concurrent callers run one at a time.
	 */
	public static synchronized ArrayList<Item> makeShortcutItems(List<Item> jsonItems, int colOffset, int rowIndex, int count) {
		ArrayList<Item> result;
		result = new ArrayList<>();
		for(int index = 0; index < count; index++) {
			if(jsonItems.size() > index) {
				Item item;
				item = Item.immutableItem(jsonItems.get(index));
				item.setType("shortcut");
				item.setColIndex(colOffset + index);
				item.setRowIndex(rowIndex);
				result.add(item);
			}
		}

		return result;
	}

	/**
	 * Detaches the tracked listener and forgets both fields, so repeated calls do nothing. Calling
	 * an observer that is no longer alive throws IllegalStateException, so a dead one is only
	 * dropped. Nothing happens unless both fields are set.
	 */
	public final void removeLayoutListener() {
		if(layoutObserver != null && layoutListener != null) {
			if(layoutObserver.isAlive()) {
				layoutObserver.removeOnGlobalLayoutListener(layoutListener);
			}

			layoutObserver = null;
			layoutListener = null;
		}
	}

	/**
	 * Keeps at most four items that pass every check. The intent string must parse and name an
	 * explicit component in a package other than this app's. It must also yield a non-null
	 * fallback URI under "home" that the resolver reports it cannot resolve. Rejected items don't
	 * count toward the four: with six items where only the second fails, items 1, 3, 4 and 5 are
	 * kept. Without a host activity the input list itself is returned unfiltered.
	 */
	public final List<Item> filterLaunchableItems(List<Item> list) {
		Context common;
		common = getHostActivity();
		if(common == null) {
			return list;
		}

		Context applicationContext;
		applicationContext = common.getApplicationContext();
		ArrayList<Item> result;
		result = new ArrayList<>();
		IconResolver iconResolver;
		iconResolver = IconResolver.getInstance(applicationContext);
		int i = 0;
		for(Item item : list) {
			// Stops once four items are kept; later items are not examined.
			if(i >= 4) {
				break;
			}

			Intent intent;
			intent = Utf8Processor.parseIntentUri(item.getIntent());
			if(intent == null) {
				continue;
			}

			ComponentName componentName;
			componentName = intent.getComponent();
			// Only items launching another app's component are kept
			if(componentName == null || TextUtils.equals(componentName.getPackageName(), applicationContext.getPackageName())) {
				continue;
			}

			Uri uri;
			uri = iconResolver.buildFallbackUri(item, "home", false);
			// Skipped when the resolver can already resolve the URI, so only unresolved ones
			// remain.
			if(uri == null || iconResolver.canResolve(true, uri)) {
				continue;
			}

			result.add(Item.immutableItem(item));
			i++;
		}

		return result;
	}

	/**
	 * Returns the child manager to its base state: the back stack is emptied and the home, drawer,
	 * folder and menu previews are removed by tag. With listenForBackStack, the cached listener is
	 * registered so that each later back-stack change puts the selector back into the bottom
	 * panel.
	 */
	public final void resetChildFragments(FragmentManager fragmentManager, boolean listenForBackStack) {
		ActivityUtils.clearBackStack(fragmentManager);
		ActivityUtils.removeFragmentByTag(fragmentManager, "jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment");
		ActivityUtils.removeFragmentByTag(fragmentManager, "jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment");
		ActivityUtils.removeFragmentByTag(fragmentManager, "jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment");
		ActivityUtils.removeFragmentByTag(fragmentManager, "jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment");
		if(listenForBackStack) {
			if(backStackListener == null) {
				backStackListener = this::showSelectFragment;
			}
			FragmentManager.OnBackStackChangedListener listener = backStackListener;
			// Removing before adding keeps the listener from being registered twice when this runs
			// more than once.
			fragmentManager.removeOnBackStackChangedListener(listener);
			fragmentManager.addOnBackStackChangedListener(listener);
		}
	}

	/**
	 * Puts the selector fragment into the bottom panel. It is also the back-stack listener's body,
	 * so it runs on each back-stack change once that listener is registered.
	 */
	public final void showSelectFragment() {
		FragmentManager childFragmentManager;
		FragmentController.Shower selectFragmentLoader;
		childFragmentManager = getChildFragmentManager();
		selectFragmentLoader = new SelectFragmentLoader(this, 0);
		selectFragmentLoader.initialize(childFragmentManager, R.id.bottom, "jp.co.evbelio.android.launcher.home.diy.DiySelectFragment");
	}

	/**
	 * Returns the preview container's height divided by the root view height minus the top and
	 * bottom insets. With a 2000 px root, insets of 100 and 60, and a 920 px container, that is
	 * 920 / 1840 = 0.5. Falls back to the diy_item_scale resource when the usable height is zero,
	 * and to 1.0 without a host activity.
	 */
	public final float computePreviewScale(View primaryView) {
		BaseActivity common = getHostActivity();
		if(common == null) {
			return 1.0f;
		}

		Context applicationContext = common.getApplicationContext();
		float f = primaryView.getRootView().getHeight();
		DisplayInfo.getInstance(applicationContext);
		float f2 = (f - BaseActivity.getBottomInset(common)) - BaseActivity.getTopInset(common);
		// Avoids dividing by zero when the root has no height yet or the insets take all of it.
		if(f2 != 0.0f) {
			return ((float) primaryView.getHeight()) / f2;
		}
		return AnimUtils.getFloatResource(applicationContext, R.string.diy_item_scale);
	}

	/**
	 * Collapses the background's clip to an empty rect. Called after preview fragments are
	 * removed, so no cut-out is left behind.
	 */
	public final void clearPreviewBackground() {
		DiyPreviewBackgroundView preview;
		View common = getView();
		if(common == null) {
			return;
		}

		preview = common.findViewById(R.id.diy_preview_background);
		RectF rectF = new RectF();
		rectF.bottom = 0.0f;
		rectF.top = 0.0f;
		rectF.right = 0.0f;
		rectF.left = 0.0f;
		preview.setClipRect(rectF);
	}

	/**
	 * Called from onResume while a preview is recorded. With no "action" argument, previews are
	 * first torn down when the key_updated_diy flag is set, and nothing more happens if no preview
	 * fragment remains. With a nonzero action it goes straight to resizing. The clip is updated at
	 * once if the container has a width, otherwise on a later global layout.
	 */
	public final void refreshPreview() {
		FragmentManager childFragmentManager;
		Context common = getHostActivity();
		if(common == null) {
			return;
		}
		Context applicationContext = common.getApplicationContext();
		if(BundleUtils.getInt("action", 0, getArguments()) == 0) {
			if(PrefUtils.getBooleanFlag(applicationContext, R.string.key_updated_diy, false)) {
				resetChildFragments(getChildFragmentManager(), false);
				clearPreviewBackground();
			}
			childFragmentManager = getChildFragmentManager();
			// Nothing to refresh while no preview fragment is shown
			if(childFragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment") == null && childFragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment") == null && childFragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment") == null && childFragmentManager.findFragmentByTag("jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment") == null) {
				return;
			}
		}
		View resizePreviewView;
		resizePreviewView = resizePreviewView();
		if(resizePreviewView == null) {
			return;
		}

		// Only one layout listener is tracked, so any earlier one is detached before a new one may
		// be set.
		removeLayoutListener();
		// A zero width means the container hasn't been laid out since the resize; the work is then
		// deferred to LayoutChangeListener mode 1 on the container's observer.
		if(resizePreviewView.getWidth() != 0) {
			updatePreviewBackground(resizePreviewView, false);
		} else {
			// Retry once the view has been laid out
			layoutObserver = resizePreviewView.getViewTreeObserver();
			layoutListener = new LayoutChangeListener(this, 1);
			if(layoutObserver != null) {
				layoutObserver.addOnGlobalLayoutListener(layoutListener);
			}
		}
	}

	/**
	 * Sets the container's width to its current height times the diy_preview_scale resource, so
	 * the preview keeps one aspect at any height: a 1200 px tall container with scale 0.5 becomes
	 * 600 px wide. Returns the container, or null when there is no host, view or container. Before
	 * the first layout the height is 0, so the width becomes 0 as well, which callers read as not
	 * laid out yet.
	 */
	public final View resizePreviewView() {
		Context common;
		common = getHostActivity();
		if(common == null) {
			return null;
		}
		common = common.getApplicationContext();
		View common2 = getView();
		if(common2 == null) {
			return null;
		}
		float t = AnimUtils.getFloatResource(common, R.string.diy_preview_scale);
		View findViewById = common2.findViewById(R.id.screen_container);
		if(findViewById == null) {
			return null;
		}
		ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
		layoutParams.width = (int) (((float) findViewById.getHeight()) * t);
		findViewById.setLayoutParams(layoutParams);
		return findViewById;
	}

	/**
	 * Shows DiyHomeFragment with PreviewTransition mode 0 and records previewType 1 so onResume
	 * refreshes it. Does nothing if the container can't be found.
	 */
	public final void showHomePreview() {
		float f;
		View resizePreviewView;
		resizePreviewView = resizePreviewView();
		if(resizePreviewView == null) {
			return;
		}
		f = computePreviewScale(resizePreviewView);
		updatePreviewBackground(resizePreviewView, true);
		FragmentManager childFragmentManager = getChildFragmentManager();
		new PreviewTransition(f, 0)
			.show(childFragmentManager, R.id.screen_container, "jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment", false, -1,
			-1, -1, -1, null, false);
		previewType = 1;
	}

	/**
	 * Clips the background view to the preview container's bounds within its parent. Shown callers
	 * pass true just before a transition and false from refreshPreview. With false and no width
	 * yet, control returns to refreshPreview, which defers to a layout listener. With true and no
	 * width, the method ends by registering LayoutChangeListener mode 0 on the background view.
	 */
	public final void updatePreviewBackground(View preview, boolean before) {
		DiyPreviewBackgroundView diyPreviewBackgroundView;
		View common;
		if(before) {
			if(preview.getWidth() <= 0) {
				removeLayoutListener();
				// The fields are pointed at a weak-reference listener here, but the width is still
				// not positive below, so that pair is replaced by the LayoutChangeListener
				// registration at the end.
				WeakReference<View> reference = new WeakReference<>(preview);
				layoutObserver = preview.getViewTreeObserver();
				layoutListener = new WeakLayoutListener(1, this, reference);
			}
		} else if(preview.getWidth() == 0) {
			refreshPreview();
			return;
		}
		common = getView();
		if(common == null) {
			return;
		}
		diyPreviewBackgroundView = common.findViewById(R.id.diy_preview_background);
		final RectF rectF;
		// The sides come from the container's position in its parent: a 600 px wide container at x
		// 240 gives left 240 and right 840.
		if(preview.getWidth() > 0) {
			rectF = new RectF();
			rectF.bottom = preview.getBottom();
			rectF.top = preview.getTop();
			rectF.right = preview.getRight();
			rectF.left = preview.getLeft();
			diyPreviewBackgroundView.setClipRect(rectF);
			return;
		}
		// The width is still unknown, so the clip is retried from the background view's next
		// global layout.
		removeLayoutListener();
		layoutObserver = diyPreviewBackgroundView.getViewTreeObserver();
		layoutListener = new LayoutChangeListener(this, 0);
		if(layoutObserver != null) {
			layoutObserver.addOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Inflates the screen and fits it to the window insets. The content view gets a top margin and
	 * bottom padding; the bottom panel gets bottom padding plus a listener built from its layout
	 * height. pageIndex is then taken from saved state or arguments under "screenPageIndex",
	 * defaulting to the preferred initial page. Without a host activity the view is returned
	 * without any of this.
	 */
	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View common = inflater.inflate(R.layout.fragment_diy, container, false);
		BaseActivity common2;
		common2 = getHostActivity();
		if(common2 == null) {
			return common;
		}
		View findViewById = common.findViewById(R.id.diy_view_03cb);
		if(findViewById != null) {
			common2.setTopInsetsMarginForFragment(findViewById);
			common2.setBottomInsetsPaddingForFragment(findViewById);
		}
		View findViewById2;
		findViewById2 = common.findViewById(R.id.bottom);
		if(findViewById2 != null) {
			common2.setBottomInsetsPaddingForFragment(findViewById2);
			// Read before any insets are applied, so PaddingInsetsListener starts from the
			// layout's own height.
			int defaultHeight = findViewById2.getLayoutParams().height;
			ViewCompat.setOnApplyWindowInsetsListener(findViewById2, new PaddingInsetsListener(defaultHeight));
		}
		int defNum;
		Context appContext;
		appContext = common2.getApplicationContext();
		defNum = PrefUtils.getIntRes(appContext, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
		pageIndex = BundleUtils.getIntWithFallback(savedInstanceState, getArguments(), "screenPageIndex", defNum);
		return common;
	}

	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onViewCreated, so a recreated fragment still knows a preview was showing.
		outState.putInt("showPreviewType", previewType);
	}

	/**
	 * Restores previewType and adds back a back-stack listener kept from an earlier view. If the
	 * child back stack still has entries and the action argument is 1 to 4, the children are reset
	 * with the back-stack listener installed. That listener shows the selector on the next
	 * back-stack change. For any other action, including 5, or for an empty back stack, the
	 * selector is shown directly.
	 */
	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		int action;
		super.onViewCreated(view, savedInstanceState);
		previewType = BundleUtils.getInt("showPreviewType", 0, savedInstanceState);
		FragmentManager childFragmentManager;
		childFragmentManager = getChildFragmentManager();
		if(backStackListener != null) {
			childFragmentManager.addOnBackStackChangedListener(backStackListener);
		}
		action = BundleUtils.getInt("action", 0, getArguments());
		if(childFragmentManager.getBackStackEntryCount() >= 1) {
			if(action != 1 && action != 2 && action != 3 && action != 4) {
				showSelectFragment();
				return;
			}
			resetChildFragments(childFragmentManager, true);
			return;
		}
		showSelectFragment();
	}

	/**
	 * Binds the state panel and shows it once on the first visit; the key_diy_first_panel
	 * preference is turned off right away. It then registers on the bus, announces
	 * LoaderReadyEvent, and configures the background's page size, page index and scroll flag.
	 * Without a host or view it returns before registering, leaving busRegistered false.
	 */
	@Override
	public final void onStart() {
		Context aContext;
		View view;
		boolean viewScroll;
		super.onStart();
		aContext = getHostActivity();
		if(aContext == null) {
			return;
		}
		aContext = aContext.getApplicationContext();
		view = getView();
		if(view instanceof ViewGroup) {
			fragmentViews.bind(R.id.home_state_view, (ViewGroup) view);
		}
		if(view == null) {
			return;
		}
		if(PrefUtils.getBool(aContext, R.string.key_diy_first_panel, R.bool.default_diy_first_panel)) {
			PrefUtils.setBoolFlag(aContext, R.string.key_diy_first_panel, false);
			Context hostContext = getHostActivity();
			if(hostContext != null) {
				fragmentViews.show(hostContext.getApplicationContext(), R.id.home_state_view, true);
			}
		}
		busRegistered = true;
		// Registration comes before the post so events posted in reply can already reach this
		// fragment.
		BusProvider.getInstance().register(this);
		BusProvider.getInstance().post(new LoaderReadyEvent());
		DiyPreviewBackgroundView diyPreviewBackgroundView;
		diyPreviewBackgroundView = view.findViewById(R.id.diy_preview_background);
		diyPreviewBackgroundView.setPageSize(PrefUtils.getIntRes(aContext, R.string.key_screen_page_size, R.integer.screen_page_size_default));
		diyPreviewBackgroundView.setPageIndex(pageIndex);
		String str;
		str = aContext.getString(R.string.text_03c3);
		// The scroll flag is true when the preference is unset.
		viewScroll = PreferenceHelper.getPrefs(aContext).getBoolean(str, true);
		diyPreviewBackgroundView.setScroll(viewScroll);
	}

	@Override
	public final void onStop() {
		super.onStop();
		if(!busRegistered) {
			return;
		}
		busRegistered = false;
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Resumes Picasso requests tagged with this class, ignoring an IllegalStateException from
	 * Picasso. While a preview is recorded (previewType 1 to 5), refreshPreview re-fits the
	 * container and clip.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		try {
			Picasso.get().resumeTag("jp.co.evbelio.android.launcher.home.diy.DiyFragment");
		} catch(IllegalStateException e) {
		}
		switch(previewType) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				refreshPreview();
				break;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		try {
			Picasso.get().pauseTag("jp.co.evbelio.android.launcher.home.diy.DiyFragment");
		} catch(IllegalStateException e) {
		}
	}

	/**
	 * The tracked layout observer belongs to the old view tree, and the back-stack listener sits
	 * on the child manager, so both are detached with the view; onViewCreated adds the back-stack
	 * listener again.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		removeLayoutListener();
		if(backStackListener != null) {
			getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
		}
	}

	/**
	 * Disposes any load still in progress so its result isn't delivered after destruction, clears
	 * the handles, and cancels this fragment's image requests.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if(homeDisposable != null && !homeDisposable.isDisposed()) {
			homeDisposable.dispose();
		}
		homeDisposable = null;
		if(groupsDisposable != null && !groupsDisposable.isDisposed()) {
			groupsDisposable.dispose();
		}
		groupsDisposable = null;
		if(itemsDisposable != null && !itemsDisposable.isDisposed()) {
			itemsDisposable.dispose();
		}
		this.itemsDisposable = null;
		PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.diy.DiyFragment");
	}

	/**
	 * Handles a panel action in two steps. First, kind picks the effect. Kind 0 shows or removes a
	 * preview by action. Kind 1 with the wallpaper id, or kinds 2, 3 and 4 with their card ids,
	 * schedule ScheduledAction 22 on the main looper. Then every event that gets that far adds a
	 * new panel to the bottom area. An early return for a missing host activity skips the panel
	 * step.
	 */
	@Subscribe
	public void subscribe(@NonNull DiyActionEvent tag) {
		int kind = tag.kind;
		int id = tag.id;
		if(kind != 0) {
			if(kind == 1) {
				if(id == R.string.wallpaper) {
					Context appContext = getHostActivity();
					if(appContext == null) {
						return;
					}
					appContext = appContext.getApplicationContext();
					Resources resources = appContext.getResources();
					ConnectivityMonitor.init(appContext);
					// The delay is duration_medium while connected and drag_scale_duration
					// otherwise.
					int delay = ConnectivityMonitor.isConnected() ? resources.getInteger(R.integer.duration_medium) : resources.getInteger(R.integer.drag_scale_duration);
					new Handler(Looper.getMainLooper()).postDelayed(new ScheduledAction(this, 22), delay);
				}
			} else if(kind == 2 && id == R.string.diy_card_plus_search || kind == 3 && id == R.string.diy_card_plus_clock || kind == 4 && id == R.string.diy_card_plus_recommend) {
				Context appContext = getHostActivity();
				if(appContext == null) {
					return;
				}
				appContext = appContext.getApplicationContext();
				Resources resources = appContext.getResources();
				ConnectivityMonitor.init(appContext);
				int delay = ConnectivityMonitor.isConnected() ? resources.getInteger(R.integer.duration_medium) : resources.getInteger(R.integer.drag_scale_duration);
				new Handler(Looper.getMainLooper()).postDelayed(new ScheduledAction(this, 22), delay);
			}
		} else {
			int action = tag.action;
			switch(action) {
				case 0: {
					String fragmentTag;
					// Maps the key's tab to the preview it shows: tabs 1 and 2 to home, 3 to
					// drawer, 4 to folder, 5 to menu. A key on tab 3, for example, removes
					// DiyDrawerFragment and clears the clip; any other tab removes nothing.
					switch(AbstractDiySelectFragment.getTabIndex(tag.key)) {
						case 1:
						case 2:
							fragmentTag = "jp.co.evbelio.android.launcher.home.diy.DiyHomeFragment";
							break;
						case 3:
							fragmentTag = "jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment";
							break;
						case 4:
							fragmentTag = "jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment";
							break;
						case 5:
							fragmentTag = "jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment";
							break;
						default:
							fragmentTag = null;
					}
					if(fragmentTag != null) {
						ActivityUtils.removeFragmentByTag(getChildFragmentManager(), fragmentTag);
						clearPreviewBackground();
					}
					break;
				}
				// Actions 1 and 2 both show the home preview, and both record previewType 1.
				case 1:
				case 2:
					showHomePreview();
					break;
				// Actions 3, 4 and 5 repeat the home sequence for drawer, folder and menu, with
				// transition modes 1, 2 and 3 and previewType equal to the action. Nothing changes
				// if the container is missing.
				case 3: {
					View resizePreviewView = resizePreviewView();
					if(resizePreviewView != null) {
						float scale = computePreviewScale(resizePreviewView);
						updatePreviewBackground(resizePreviewView, true);
						FragmentManager childFragmentManager = getChildFragmentManager();
						new PreviewTransition(scale, 1)
							.show(childFragmentManager, R.id.screen_container,
							"jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment", false, -1, -1, -1, -1,
							null, false);
						previewType = 3;
					}
					break;
				}
				case 4: {
					View resizePreviewView = resizePreviewView();
					if(resizePreviewView != null) {
						float scale = computePreviewScale(resizePreviewView);
						updatePreviewBackground(resizePreviewView, true);
						FragmentManager childFragmentManager = getChildFragmentManager();
						new PreviewTransition(scale, 2)
							.show(childFragmentManager, R.id.screen_container,
							"jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment", false, -1, -1, -1, -1,
							null, false);
						previewType = 4;
					}
					break;
				}
				case 5: {
					View resizePreviewView = resizePreviewView();
					if(resizePreviewView != null) {
						float scale = computePreviewScale(resizePreviewView);
						updatePreviewBackground(resizePreviewView, true);
						FragmentManager childFragmentManager = getChildFragmentManager();
						new PreviewTransition(scale, 3)
							.show(childFragmentManager, R.id.screen_container,
							"jp.co.evbelio.android.launcher.home.diy.DiyMenuFragment", false, -1, -1, -1, -1,
							null, false);
						previewType = 5;
					}
					break;
				}
				default:
					break;
			}
		}
		// Kind 0 adds a selector with the list animations in mode 0. Any other kind adds an
		// animated seek bar (mode 1) for icon_size or background_alpha, and a selector without
		// animations (mode 2) for every other id.
		String key = tag.key;
		int currentKind = tag.kind;
		FragmentManager childFragmentManager = getChildFragmentManager();
		if(currentKind == 0) {
			FragmentController.Shower diyFragmentLoader = new SelectFragmentLoader(this, id, key, currentKind, 0);
			diyFragmentLoader.add(childFragmentManager, R.id.bottom, key, R.anim.list_enter, R.anim.list_exit, R.anim.list_pop_enter, R.anim.list_pop_exit,
				"jp.co.evbelio.android.launcher.home.diy.DiySelectFragment");
			return;
		}
		if(id != R.string.icon_size && id != R.string.background_alpha) {
			FragmentController.Shower diyFragmentLoader = new SelectFragmentLoader(this, id, key, currentKind, 2);
			diyFragmentLoader.add(childFragmentManager, R.id.bottom, key, -1, -1, -1, -1,
				"jp.co.evbelio.android.launcher.home.diy.DiySelectFragment");
			return;
		}
		new SelectFragmentLoader(this, id, key, currentKind, 1)
			.add(childFragmentManager, R.id.bottom, key, R.anim.list_enter, R.anim.list_exit, R.anim.list_pop_enter, R.anim.list_pop_exit,
			"jp.co.evbelio.android.launcher.home.diy.DiySeekBarFragment");
	}


	/**
	 * A visible event shows the state panel and any other hides it; nothing happens without a host
	 * activity.
	 */
	@Subscribe
	public void subscribe(@NonNull PanelVisibilityEvent tag) {
		boolean z;
		Context appContext;
		z = tag.visible;
		appContext = getHostActivity();
		if(appContext == null) {
			return;
		}
		appContext = appContext.getApplicationContext();
		if(z) {
			fragmentViews.show(appContext, R.id.home_state_view, true);
		} else {
			fragmentViews.hide(R.id.home_state_view);
		}
	}

	/**
	 * The theme list a selector panel asks for when it switches to its icon list. A cached list is
	 * posted at once. Otherwise the load runs in the background and delivers on
	 * the main thread. While itemsDisposable holds an undisposed subscription, repeat requests are
	 * dropped.
	 */
	@Subscribe
	public void subscribe(@NonNull DiyFragmentSwitchEvent diyFragment) {
		if(items == null) {
			Disposable disposable = itemsDisposable;
			if(disposable != null && !disposable.isDisposed()) {
				return;
			}
			DiyFragmentLoader itemsLoader = new DiyFragmentLoader(this, 0);
			Completable task = Completable.create(itemsLoader)
				.subscribeOn(Schedulers.io());
			Scheduler scheduler = AndroidSchedulers.mainThread();
			TaggedDelegate taggedDelegate = new TaggedDelegate(this, 22);
			// A NullPointerException from subscribe passes through unchanged; any other Throwable
			// is rethrown as the cause of a new NullPointerException.
			try {
				task.observeOn(scheduler).subscribe(taggedDelegate);
				return;
			} catch(NullPointerException e) {
				throw e;
			} catch(Throwable e) {
				throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
			}
		}
		BusProvider.getInstance().post(new DiyItemsLoadedEvent(items));
	}

	/**
	 * The wallpaper panel is shown: its cards are the themes' wallpapers (folderItems, loader mode 2).
	 * Same pattern as the items request, guarded by groupsDisposable.
	 */
	@Subscribe
	public void subscribe(@NonNull DiyWallpaperEvent diyFragment) {
		if(folderItems == null) {
			Disposable disposable = groupsDisposable;
			if(disposable != null && !disposable.isDisposed()) {
				return;
			}
			// Loader mode 2; the result goes to DispatchHandler 21 on the main thread.
			DiyFragmentLoader itemsLoader = new DiyFragmentLoader(this, 2);
			Completable task = Completable.create(itemsLoader)
				.subscribeOn(Schedulers.io());
			Scheduler scheduler = AndroidSchedulers.mainThread();
			DispatchHandler dispatchHandler = new DispatchHandler(this, 21);
			try {
				task.observeOn(scheduler).subscribe(dispatchHandler);
				return;
			} catch(NullPointerException e) {
				throw e;
			} catch(Throwable e) {
				throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
			}
		}
		BusProvider.getInstance().post(new DiyThemeListEvent(folderItems));
	}

	/**
	 * The sample items a preview (screen, dock, drawer) asks for, from the drawer. Same pattern,
	 * but with no in-progress guard. The asker's tag travels with the result so replies can be
	 * matched to it.
	 */
	@Subscribe
	public void subscribe(@NonNull ItemsRequestEvent tabSelectedEvent) {
		if(drawerItems == null) {
			String str = tabSelectedEvent.tag;
			// Loader mode 1; the result goes to ContextHolder 27 on the main thread.
			DiyFragmentLoader itemsLoader = new DiyFragmentLoader(this, 1);
			Completable task = Completable.create(itemsLoader)
				.subscribeOn(Schedulers.io());
			Scheduler scheduler = AndroidSchedulers.mainThread();
			ContextHolder folderDelegate = new ContextHolder(27, this, str);
			try {
				task.observeOn(scheduler).subscribe(folderDelegate);
				return;
			} catch(NullPointerException e) {
				throw e;
			} catch(Throwable e) {
				throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
			}
		}
		BusProvider.getInstance().post(new ItemsLoadedEvent(tabSelectedEvent.tag, drawerItems));
	}
}
