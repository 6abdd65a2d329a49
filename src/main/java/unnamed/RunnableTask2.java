/*
 * A Runnable that picks one of several UI or lifecycle jobs by its integer type code and reads
 * that job's inputs by casting the three Object slots to the classes the case expects. Callers
 * must pair each type with objects of matching classes, because a mismatch only fails with
 * ClassCastException when run() executes, not at construction. The jobs are: forwarding a failed
 * network call, placing and showing a popup menu over a decorated page, refilling grid pages with
 * item views, sizing and loading an ad panel in a folder page, setting a top drawable, swapping
 * recommendation views with animations, and replaying lifecycle callbacks up to a recorded stage.
 */
package unnamed;

import androidx.appcompat.widget.PopupMenu;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.AppBarLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.diy.DiyDrawerFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

import okhttp3.Call;
import jp.co.evbelio.android.launcher.R;


/** Runs one of several tasks, chosen by {@code type}, on the three stored objects. */
public final class RunnableTask2 implements Runnable {
    /**
     * Selects the branch taken in run(); being final, a task keeps one behaviour for its whole
     * life.
     */
    public final int type;
    /**
     * Public and non-final, so the slots can be filled after construction; each case decides which
     * class every slot must hold.
     */
    public Object first, second, third;

    public RunnableTask2(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // The boolean only distinguishes this overload; its value is ignored.
    public RunnableTask2(Object second, Object third, Object first, boolean flag, int type) {
        // The arguments arrive in a different order from the slot names, so each one is stored by
        // name rather than by position.
        this.type = type;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Leaves all three slots null, so they must be assigned before run() reaches any case that
     * dereferences them.
     */
    public RunnableTask2(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // A type code with no case here, such as 1, 2 or 7, makes run() return without any effect.
        switch (this.type) {
            // Hands the failed call and its IOException to the callback held in the first slot.
            case 0:
                ((CategoryResponseCallback) this.first).handleFailure((Call) this.second, (IOException) this.third);
                break;
            case 3: {
                // In case 3 the first slot holds the decorator that owns the current popup, the
                // second the page view, and the third the stamp's rectangle.
                RectF fSpec = (RectF) this.third;
                DecoLoopingPagedView decoPageView = (DecoLoopingPagedView) this.second;
                StampDecorator stampDecorator = (StampDecorator) this.first;
                // Closing any previous popup before a new one is built means only one stamp menu
                // belongs to the decorator at a time.
                PopupMenu currentPopup = stampDecorator.dialogHolder;
                if (currentPopup != null) {
                    // PopupMenu.dismiss() does nothing when the menu is not showing.
                    currentPopup.dismiss();
                }
                Rect rect = new Rect();
                decoPageView.getGlobalVisibleRect(rect);
                // The anchor view is looked up inside the ContainerView ancestor; if either is
                // missing, no menu is shown.
                View callbacks = (ContainerView) ViewUtils.findAncestor(decoPageView, ContainerView.class);
                if (callbacks != null) {
                    View quickMenuView = callbacks.findViewById(R.id.release_disposal);
                    if (quickMenuView != null) {
                        // Subtracting the page width times the page index turns the rect's left
                        // edge from whole-strip coordinates into on-screen ones; e.g. width 1080,
                        // page index 2, fSpec.left 2210 and rect.left 0 give 2210 + 0 - 2160 = 50.
                        int offset = decoPageView.getMeasuredWidth() * decoPageView.getPageIndex();
                        Rect position = new Rect((int) fSpec.left + rect.left - offset, (int) fSpec.top + rect.top, rect.left + (int) fSpec.right, rect.top + (int) fSpec.bottom);
                        ViewGroup.LayoutParams layoutParams = quickMenuView.getLayoutParams();
                        // Sizing the anchor to the stamp's rectangle and translating it to the
                        // computed left and top makes the popup appear over the stamp; only left
                        // and top feed the translation.
                        layoutParams.width = (int) fSpec.width();
                        layoutParams.height = (int) fSpec.height();
                        quickMenuView.setLayoutParams(layoutParams);
                        quickMenuView.setTranslationX(position.left);
                        quickMenuView.setTranslationY(position.top);
                        stampDecorator.dialogHolder = new PopupMenu(decoPageView.getContext(), quickMenuView);
                        stampDecorator.dialogHolder.getMenuInflater().inflate(R.menu.menu_stamp_decorator, stampDecorator.dialogHolder.getMenu());
                        // The listener is stored on the decorator and then read back below, so
                        // showAnchored receives the same instance the menu uses.
                        ComponentAdapter listener = new ComponentAdapter(this, 15);
                        stampDecorator.callback = listener;
                        stampDecorator.dialogHolder.setOnMenuItemClickListener(listener);
                        // On dismissal a ComponentHolder of type 12 is built around this task and
                        // its onDismiss runs.
                        stampDecorator.dialogHolder.setOnDismissListener(menu -> new ComponentHolder(this, 12).onDismiss());
                        Context menuContext = quickMenuView.getContext();
                        PopupWindow popupWindow = new PopupWindow(menuContext);
                        PopupMenu menuPopup = stampDecorator.dialogHolder;
                        ComponentAdapter menuListener = stampDecorator.callback;
                        // The host activity is resolved from the anchor's context; the new
                        // PopupWindow is used only on the anchored path.
                        HostActivity activity = PopupPositioner.findActivity(quickMenuView.getContext());
                        // Without a host activity the popup menu is shown directly.
                        if (activity == null) {
                            menuPopup.show();
                            return;
                        } else {
                            PopupPositioner.showAnchored(activity, quickMenuView, menuPopup, popupWindow, menuListener);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 4: {
                // In case 4 the second slot is a WeakReference, so the page can be collected; if
                // it has been, nothing is rebuilt.
                DrawerItemBinder diyDrawerTheme = (DiyDrawerTheme) this.third;
                DiyDrawerFragment diyDrawerFragment = (DiyDrawerFragment) this.first;
                HostActivity host = diyDrawerFragment.getHostActivity();
                if (host == null) {
                    return;
                }
                GridPageView pageView = (GridPageView) ((WeakReference) this.second).get();
                if (pageView == null) {
                    return;
                }
                // Old children are removed and the binder's requested width and height are reset
                // to 0 before item views are created again.
                pageView.removeAllViews();
                diyDrawerTheme.reqWidth = 0;
                diyDrawerTheme.reqHeight = 0;
                // Adds as many item views as the smaller of cellCount and selectedIndex; e.g.
                // cellCount 12 and selectedIndex 5 add items 0 through 4.
                for (int index = 0; index < diyDrawerFragment.cellCount && index < diyDrawerFragment.selectedIndex; index++) {
                    pageView.addView(diyDrawerTheme.createItemView((BaseActivity) host, (Item) diyDrawerFragment.tabs.get(index), pageView));
                }
                break;
            }
            case 5: {
                // Case 5 works like case 4, but the page view is held directly rather than through
                // a WeakReference.
                FolderItemViewFactory factory = (FolderItemViewFactory) this.third;
                GridPageView folderPageView = (GridPageView) this.second;
                DiyFolderFragment diyFolderFragment = (DiyFolderFragment) this.first;
                HostActivity folderHost = diyFolderFragment.getHostActivity();
                if (folderHost == null) {
                    return;
                }
                folderPageView.removeAllViews();
                Resources folderResources = diyFolderFragment.getResources();
                int heightRatio = folderResources.getInteger(R.integer.diy_indicator_page_count);
                // The factory's icon width and height come from two integer resources and are set
                // before any item view is created.
                factory.iconWidth = folderResources.getInteger(R.integer.diy_indicator_page_index);
                factory.iconHeight = heightRatio;
                // The number of views added is the smaller of pageSize and pageCount.
                for (int i = 0; i < diyFolderFragment.pageSize && i < diyFolderFragment.pageCount; i++) {
                    folderPageView.addView(factory.createItemView((BaseActivity) folderHost, (Item) diyFolderFragment.items.get(i), folderPageView));
                }
                break;
            }
            case 6: {
                // In case 6 the first slot is the folder fragment, the second a Context used for
                // resources and ads, and the third the host activity passed to the ad loaders.
                FolderFragment folderFragment = (FolderFragment) this.first;
                BaseActivity hostActivity = (BaseActivity) this.third;
                Context context = (Context) this.second;
                // The case returns early if the fragment has no view yet or the ad container is
                // not in its layout.
                View rootView = folderFragment.getView();
                if (rootView == null) {
                    return;
                }
                ViewGroup adContainer = (ViewGroup) rootView.findViewById(R.id.folder_page_group);
                if (adContainer == null) {
                    return;
                }
                AdPresenter adPresenter = folderFragment.adPresenter;
                // Earlier ads are destroyed and their views removed first, so running this again
                // does not stack panels.
                if (adPresenter != null) {
                    adPresenter.destroyAll();
                    adContainer.removeAllViews();
                }
                Resources res = context.getResources();
                View titleBar = rootView.findViewById(R.id.folder_paged_view);
                // This is 0 when the view is missing or not yet measured.
                int titleHeight = titleBar != null ? titleBar.getMeasuredHeight() : 0;
                View buttonView = rootView.findViewById(R.id.folder_page_add);
                int rows = folderFragment.rowSize;
                // A zero height or zero row count hides the panel and its button, and it also
                // keeps the division by rows just below from dividing by zero.
                if (titleHeight == 0 || rows == 0) {
                    adContainer.setVisibility(View.GONE);
                    if (buttonView != null) {
                        buttonView.setVisibility(View.GONE);
                        buttonView.setTag(Boolean.FALSE);
                    }
                    break;
                }
                int rowHeight = titleHeight / rows;
                int itemCount = folderFragment.itemCount;
                int columns = folderFragment.colSize;
                // Dividing by colSize needs a nonzero column count. usedRows is 1 when there are
                // items (10 items in 4 columns: ceil(2/4) = 1; 8 items: ceil(4/4) = 1) and 0 when
                // there are none, so contentRows is 1 for any item count of zero or more.
                int remainder = itemCount % columns;
                int usedRows = (int) Math.ceil((double) (remainder != 0 || itemCount <= 0 ? remainder : columns) / folderFragment.colSize);
                int contentRows = usedRows == 0 ? 1 : usedRows;
                // For rowSize 4 and contentRows 1 this leaves 3 rows for the ad.
                int adRows = folderFragment.rowSize - contentRows;
                if (adRows <= 0) {
                    adContainer.setVisibility(View.GONE);
                    if (buttonView != null) {
                        buttonView.setVisibility(View.GONE);
                        buttonView.setTag(Boolean.FALSE);
                    }
                    break;
                }
                int paddingTotal = res.getDimensionPixelSize(R.dimen.diy_select_list_padding) * 2;
                // The free height is the ad rows times the row height, less the padding above and
                // below; e.g. 3 × 200 − 2 × 16 = 568.
                int freeHeight = (adRows * rowHeight) - paddingTotal;
                int minHeight = res.getDimensionPixelSize(R.dimen.dimen_006b);
                if (freeHeight < minHeight) {
                    adContainer.setVisibility(View.GONE);
                    if (buttonView != null) {
                        buttonView.setVisibility(View.GONE);
                        buttonView.setTag(Boolean.FALSE);
                    }
                    break;
                }
                View contentRef = rootView.findViewById(R.id.folder_navigation_button);
                int measuredWidth;
                if (contentRef != null) {
                    measuredWidth = contentRef.getMeasuredWidth();
                } else {
                    measuredWidth = rootView.getMeasuredWidth();
                }
                // The panel width is the navigation view's width, or the root's width if that view
                // is absent, or the screen width if the measured width is 0; padding is then
                // subtracted and the result is kept at least 1.
                int panelWidth = Math.max(1, (measuredWidth == 0 ? res.getDisplayMetrics().widthPixels : measuredWidth) - paddingTotal);
                int extraHeight = res.getDimensionPixelSize(R.dimen.drawer_button_spacing);
                FolderAdHideClickListener clickCallback = new FolderAdHideClickListener(this, 16);
                UiUtils.styleAsButton(buttonView, clickCallback);
                // The button height is measured at the panel width, and the spacing dimension is
                // added to it.
                int buttonHeight = UiUtils.measureViewHeight(panelWidth, buttonView) + extraHeight;
                int prefHeight = res.getDimensionPixelOffset(R.dimen.dimen_010e);
                // A button is allowed only when the free height fits both the preferred ad height
                // and the button; e.g. 568 ≥ 300 + 100.
                boolean hasButton = freeHeight >= prefHeight + buttonHeight;
                // The button always starts hidden and tagged FALSE here; hasButton is only handed
                // to the load listeners below.
                buttonView.setVisibility(View.GONE);
                buttonView.setTag(Boolean.FALSE);
                // This is 40% of the content view's height, or of the title height if that view is
                // absent; e.g. 1000 px gives 400.
                int proportionalHeight = Math.round((contentRef != null ? contentRef.getMeasuredHeight() : titleHeight) * 0.4F);
                // A dp limit is converted to pixels using the density; e.g. 250 dp at density 2.0
                // gives 500 px.
                int maxAvailableHeight = Math.round(res.getInteger(R.integer.drawer_ad_max_height_dp) * res.getDisplayMetrics().density);
                // The panel height is the smallest of the free height (less the button if one
                // fits), the 40% share and the cap, then raised to at least minHeight; e.g.
                // min(568 − 100, min(400, 500)) = 400.
                int panelHeight = Math.min(hasButton ? freeHeight - buttonHeight : freeHeight, Math.min(proportionalHeight, maxAvailableHeight));
                if (panelHeight < minHeight) {
                    panelHeight = minHeight;
                }
                Bundle args = folderFragment.getArguments();
                // The fragment argument "fromDrawer" chooses the drawer or home values for the
                // key, the ad unit and the remote-config flag.
                boolean fromDrawer = args != null && args.getBoolean("fromDrawer", false);
                int imKey = fromDrawer ? R.string.key_im_drawer : R.string.option_082e;
                int adUnitId = fromDrawer ? R.string.ad_unit_id_drawer : R.string.ad_unit_id_home;
                String adPrefKey = fromDrawer ? "ad_drawer_folder_use_native" : "ad_home_folder_use_native";
                GuideConfig guideConfig = new GuideConfig(context, "jp.co.evbelio.android.launcher.home.folder.FolderFragment");
                guideConfig.enabled = true;
                // The config is enabled and its style loaded before the presenter that uses it is
                // created.
                AdPresenter.loadStyle(context, guideConfig);
                folderFragment.adPresenter = new AdPresenter(context, guideConfig);
                // The ad size is requested in dp, e.g. 400 px / 2.0 = 200 dp.
                int dpHeight = Math.round(panelHeight / res.getDisplayMetrics().density);
                AdCallbacks adSize = AdPresenter.getAdSizeForWidth(res, panelWidth, dpHeight);
                ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
                // Only RelativeLayout params are adjusted; the ad size's pixel height is used when
                // it is positive, otherwise panelHeight, and the panel is pinned to the parent's
                // bottom.
                if (lp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
                    int serverHeight = adSize.getHeightInPixels(context);
                    if (serverHeight > 0) {
                        rlp.height = serverHeight;
                    } else {
                        rlp.height = panelHeight;
                    }
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adContainer.setLayoutParams(rlp);
                }
                // e.g. 10 items with colSize 4 give (10 − 1) / 4 = 2; on any other page the panel
                // is INVISIBLE, so it keeps its layout space.
                int lastPage = (folderFragment.itemCount <= 0) ? 0 : (folderFragment.itemCount - 1) / folderFragment.colSize;
                if (folderFragment.currentPage == lastPage) {
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.INVISIBLE);
                }
                // A native ad is loaded only when the remote-config flag for this source is true
                // and the panel reaches the preferred height; otherwise a banner is loaded into
                // the same container.
                boolean hasSpace = panelHeight >= prefHeight;
                boolean enableNative = jp.co.evbelio.android.launcher.RemoteConfigController.getInstance().getBoolean(adPrefKey);
                if (enableNative && hasSpace) {
                    AdPresenter presenter = folderFragment.adPresenter;
                    // The listener carries this task, the ad unit id, the container, the ad size,
                    // the button and the hasButton flag for use once the ad loads.
                    FolderFragmentTask adListener = new FolderFragmentTask();
                    adListener.folder = this;
                    adListener.offset = adUnitId;
                    adListener.container = adContainer;
                    adListener.leftItems = adSize;
                    adListener.rightItems = buttonView;
                    adListener.animated = hasButton;
                    presenter.loadNativeAd(hostActivity, imKey, adContainer, adSize, adListener);
                } else {
                    AdPresenter presenter = folderFragment.adPresenter;
                    BannerLoadListener loadListener = new BannerLoadListener(this, adContainer, buttonView, hasButton, 2);
                    presenter.loadAdMobBanner(hostActivity, adUnitId, adContainer, adSize, loadListener, adSize, true);
                }
                break;
            }
            case 8: {
                TextView textView = (TextView) this.second;
                Resources resources = ((Context) this.third).getResources();
                Bitmap bitmap = (Bitmap) this.first;
                // Building the drawable with the context's Resources lets it be sized for the
                // screen density; it becomes the top drawable and the other three sides are
                // cleared.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(resources, bitmap), null, null);
                break;
            }
            case 11: {
                View nextRecommendationView = (View) this.second;
                RecommendView recommendView = (RecommendView) this.first;
                // Both animations must exist, or nothing happens. The next view is made visible
                // before its enter animation, and the view in the third slot runs the exit
                // animation.
                if (recommendView.enterAnimation != null && recommendView.exitAnimation != null) {
                    try {
                        nextRecommendationView.setVisibility(View.VISIBLE);
                        nextRecommendationView.startAnimation(recommendView.enterAnimation);
                        View currentRecommendationView = (View) this.third;
                        currentRecommendationView.startAnimation(recommendView.exitAnimation);
                        break;
                    }
                    catch (Throwable ignored) {
                    }
                }
                break;
            }
            case 18: {
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.second;
                MultiModeHolder fragmentWrapper = (MultiModeHolder) this.first;
                // The count replays callbacks in order up to a stage: 1 gives onCreate only, 3
                // adds onStart and onResume, and 5 runs all five; a count of 0 or less calls
                // nothing.
                if (fragmentWrapper.count > 0) {
                    Bundle savedState = null;
                    Bundle extras = (Bundle) fragmentWrapper.extra;
                    if (extras != null) {
                        // The saved state is the Bundle stored under the key in the third slot,
                        // and it is null when the holder has no extras.
                        savedState = extras.getBundle((String) this.third);
                    }
                    lifecycleCallback.onCreate(savedState);
                }
                if (fragmentWrapper.count >= 2) {
                    lifecycleCallback.onStart();
                }
                if (fragmentWrapper.count >= 3) {
                    lifecycleCallback.onResume();
                }
                if (fragmentWrapper.count >= 4) {
                    lifecycleCallback.onStop();
                }
                if (fragmentWrapper.count >= 5) {
                    lifecycleCallback.onDestroy();
                    return;
                }
                return;
            }
        }
    }
}
