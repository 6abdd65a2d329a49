/*
 * Runs one of three jobs, and which job depends on the method called and on what target holds. As
 * an RxJava source, it inserts an app widget into a Realm page and emits the stored Item. As a
 * SingleObserver, it applies a new position and span to a WidgetResizeView and resizes the hosted
 * widget. As an insets listener, it sizes and pads a view. The four int fields mean different
 * things in each job, so the constructor arguments and target must suit the method that will run.
 */
package unnamed;

import android.appwidget.AppWidgetHostView;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.SingleObserver;
import io.realm.Realm;

import jp.co.evbelio.android.launcher.home.ContainerView;
import jp.co.evbelio.android.launcher.home.widget.MemoryReleaseView;
import jp.co.evbelio.android.launcher.home.widget.WidgetResizeView;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.R;

public final class GridCell implements ObservableOnSubscribe, OnApplyWindowInsetsListener, SingleObserver
{
    /**
     * Cast to Context in subscribe, to WidgetResizeView in onSuccess and onError, to View in
     * onApplyWindowInsets, and to Item in getItem; the wrong type throws ClassCastException.
     */
    public Object target;
    /**
     * In subscribe this is the Page index queried; in onSuccess it becomes the new
     * widgetResizeView.cellX; in onApplyWindowInsets it is a base height, ignored when negative.
     */
    public int pageIndex;
    /**
     * Passed to the insert transaction in subscribe, stored as widgetResizeView.cellY in
     * onSuccess, and used as base left padding for insets.
     */
    public int cellY;
    /**
     * Column span in onSuccess, multiplied by columnWidth, and base top padding for insets.
     */
    public int spanX;
    /**
     * In subscribe this is the app widget id looked up; in onSuccess it is the row span multiplied
     * by rowHeight; for insets it is base right padding.
     */
    public int widgetId;

    public GridCell() {
        this.pageIndex = 0;
        this.cellY = 0;
        this.spanX = 1;
        this.widgetId = 1;
    }
    
    public GridCell(final int pageIndex, final int spanX, final int widgetId) {
        this.pageIndex = pageIndex;
        this.cellY = 0;
        this.spanX = spanX;
        this.widgetId = widgetId;
    }
    
    /**
     * Stores nothing: target stays null and all four ints stay zero.
     */
    public GridCell(final int flag) {
    }
    
    @Override
    public final void onSubscribe(final io.reactivex.rxjava3.disposables.Disposable a) {
    }
    
    /**
     * A null target gives null.
     */
    public final Object getItem() {
        return Item.class.isInstance((Item)this.target) ? this.target : null;
    }
    
    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        try {
            final Context context = (Context)this.target;
            final int pageIndex = this.pageIndex;
            final int cellY = this.cellY;
            final int spanX = this.spanX;
            final int widgetId = this.widgetId;
            Item item;
            try {
                final Realm defaultInstance = Realm.getDefaultInstance();
                try {
                    // refresh makes the queries below see the latest committed data.
                    defaultInstance.refresh();
                    final AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
                    if (appWidgetInfo == null) {
                        // The widget id has no provider info, so nothing can be added.
                        throw new Exception(AnimUtils.formatMessage(context, R.string.failed, R.string.add, R.string.backup_and_recovery));
                    }
                    final Page page = defaultInstance.where(Page.class).equalTo("index", Integer.valueOf(pageIndex)).findFirst();
                    // Grid size comes from preferences, falling back to the integer resource
                    // defaults.
                    final int maxColumns = PrefUtils.getIntPref(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
                    final int maxRows = PrefUtils.getIntPref(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
                    final int cellSize = context.getResources().getDimensionPixelSize(R.dimen.screen_icon_minimum_size);
                    // Adding one cell before dividing gives floor(size / cell) + 1: minWidth 250
                    // with cellSize 100 gives 350 / 100 = 3 columns.
                    int columns = (appWidgetInfo.minWidth + cellSize) / cellSize;
                    int rows = (appWidgetInfo.minHeight + cellSize) / cellSize;
                    // Clamped to at least 1 and at most the page's column count; rows get the same
                    // clamp below.
                    if (columns <= 0) {
                        columns = 1;
                    }
                    else if (columns > maxColumns) {
                        columns = maxColumns;
                    }
                    if (rows <= 0) {
                        rows = 1;
                    }
                    else if (rows > maxRows) {
                        rows = maxRows;
                    }
                    final Point span = new Point(columns, rows);
                    item = null;
                    // One-element arrays let the transaction report the new item's uuid and
                    // whether the page was full back to this method.
                    final String[] uuidHolder = { null };
                    final boolean[] noRoom = { false };
                    defaultInstance.executeTransaction(new InsertWidgetTransaction(maxColumns, maxRows, page, cellY, spanX, span, noRoom, widgetId, uuidHolder));
                    // No free area on the page; the message names the widget by its provider
                    // label.
                    if (noRoom[0]) {
                        final String label = appWidgetInfo.loadLabel(context.getPackageManager());
                        final String widgetName = context.getString(R.string.backup_and_recovery);
                        throw new Exception(context.getString(R.string.no_empty_space, widgetName, label));
                    }
                    // The transaction found room but recorded no uuid, which is treated as a plain
                    // add failure.
                    if (uuidHolder[0] == null) {
                        throw new Exception(AnimUtils.formatMessage(context, R.string.failed, R.string.add, R.string.backup_and_recovery));
                    }
                    final Item found = defaultInstance.where(Item.class).equalTo("uuid", uuidHolder[0]).findFirst();
                    if (found != null) {
                        // Emits Item.immutableItem(found) rather than the Realm object itself,
                        // since this Realm instance is closed before emission; when the uuid finds
                        // nothing, item stays null.
                        item = Item.immutableItem(found);
                    }
                }
                catch (Throwable t) {
                    // The Realm is closed on failure as well, and an error from close is kept as a
                    // suppressed exception of the original.
                    if (defaultInstance != null) {
                        try {
                            defaultInstance.close();
                        }
                        catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                    }
                    throw t;
                }
                defaultInstance.close();
            }
            catch (Exception ex) {
                // Messages built above are rethrown unchanged; exceptions with a null or empty
                // message are replaced by the generic add-failed message.
                if (ex.getMessage() != null && !ex.getMessage().isEmpty()) {
                    throw ex;
                }
                throw new Exception(AnimUtils.formatMessage(context, R.string.failed, R.string.add, R.string.backup_and_recovery));
            }
            // A disposed subscriber gets nothing; otherwise onNext runs only when an item was
            // found, and onComplete follows either way.
            if (!emitter.isDisposed()) {
                if (item != null) {
                    emitter.onNext(item);
                }
                emitter.onComplete();
            }
        }
        catch (Throwable t) {
            // Sends checked exceptions out of subscribe, which cannot declare them, so RxJava sees
            // the original exception.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onError(final Throwable t) {
        final int mode_NONE = WidgetResizeView.UNSET;
        // Shows a generic failure toast through the view's application context and ignores the
        // error itself.
        final Context appContext = ((WidgetResizeView)this.target).appContext;
        NodeUtils.showToast(appContext, AnimUtils.formatMessage(appContext, R.string.failed, R.string.grid_cell_message_arg, R.string.try_again));
    }
    
    @Override
    public final void onSuccess(final Object o) {
        // Moves the child view at the view's old cellX/cellY to this cell's position and span,
        // then registers new drop and hover targets for the page. Next it pushes the new pixel
        // size to the hosted app widget and records the new position on the view. The position
        // fields are updated last because the child search compares against the old values.
        final Item item = (Item)o;
        final int widgetId = this.widgetId;
        final int spanX = this.spanX;
        final int mode_NONE = WidgetResizeView.UNSET;
        final WidgetResizeView widgetResizeView = (WidgetResizeView)this.target;
        final int pageIndex = this.pageIndex;
        final int cellY = this.cellY;
        // Without a screen page or activity reference, view and drop-target updates are skipped,
        // but widget resizing and the stored position still happen.
        if (widgetResizeView.screenPage != null && widgetResizeView.viewRef != null) {
            int n = 0;
            while (true) {
                if (n >= widgetResizeView.screenPage.getChildCount()) {
                    break;
                }
                final View child = widgetResizeView.screenPage.getChildAt(n);
                final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof GridLayoutParams) {
                    final GridLayoutParams cellLayoutParams = (GridLayoutParams)layoutParams;
                    final int cellX = widgetResizeView.cellX;
                    // Only the first child whose layout column and row equal the old position is
                    // changed; the loop breaks after it.
                    if (cellX == cellLayoutParams.column) {
                        final int cellY2 = widgetResizeView.cellY;
                        if (cellY2 == cellLayoutParams.row) {
                            // The child is removed before its layout params change and then added
                            // back, which puts it last in the child list.
                            widgetResizeView.screenPage.removeView(child);
                            final String flags = cellLayoutParams.type;
                            // Keeps the old layout type and replaces the position and span with
                            // this cell's values.
                            child.setLayoutParams(new GridLayoutParams(flags, pageIndex, cellY, spanX, widgetId));
                            if (child instanceof MemoryReleaseView) {
                                final MemoryReleaseView memoryReleaseView = (MemoryReleaseView)child;
                                memoryReleaseView.item = Item.immutableItem(item);
                                final View rootView = memoryReleaseView.getRootView();
                                if (rootView != null) {
                                    final View viewById = rootView.findViewById(R.id.memory_releaser);
                                    if (viewById != null) {
                                        final RelativeLayout.LayoutParams seekViewParams = (RelativeLayout.LayoutParams)viewById.getLayoutParams();
                                        // Aligns the seek view to the parent top only for a
                                        // one-row, labelled, unexpanded item.
                                        if (memoryReleaseView.isLabelEnabled && !memoryReleaseView.preview && memoryReleaseView.item.getRowSize() == 1) {
                                            seekViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                        }
                                        else {
                                            seekViewParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                                        }
                                    }
                                }
                            }
                            widgetResizeView.screenPage.addView(child);
                            widgetResizeView.screenPage.invalidate();
                            break;
                        }
                    }
                }
                ++n;
            }
            // Rebuilds the occupancy grid from the page's current items so the drop and hover
            // targets use the updated layout.
            final Realm defaultInstance = Realm.getDefaultInstance();
            try {
                final Page page = defaultInstance.where(Page.class).equalTo("index", Integer.valueOf(widgetResizeView.pageIndex)).findFirst();
                final CellOccupancyGrid itemHolder = new CellOccupancyGrid(widgetResizeView.maxColumns, widgetResizeView.maxRows, page.getItems());
                final BaseActivity baseActivity = (BaseActivity)widgetResizeView.viewRef.get();
                // Targets are registered only when the activity is usable, the container view
                // exists, and the view has a page item adapter.
                if (!ActivityViewUtils.isUnavailable(baseActivity)) {
                    final ContainerView containerView = (ContainerView)baseActivity.findViewById(R.id.container);
                    if (containerView != null) {
                        if (widgetResizeView.pageItemAdapter != null) {
                            containerView.addDropTarget(page.getUuid(), new ScreenDropTarget(page.getUuid(), widgetResizeView.screenPage, itemHolder));
                            // The GridCell made here carries 0 and the grid's column and row
                            // counts in its pageIndex, spanX and widgetId fields.
                            containerView.addHoverTarget(page.getUuid(), new ErrorNotifyTarget(page.getUuid(), widgetResizeView.screenPage, itemHolder, new GridCell(0, widgetResizeView.maxColumns, widgetResizeView.maxRows), widgetResizeView.pageItemAdapter));
                        }
                    }
                }
            }
            catch (Throwable t) {
                if (defaultInstance != null) {
                    try {
                        defaultInstance.close();
                    }
                    catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                }
                throw t;
            }
            defaultInstance.close();
        }
        final Context appContext = widgetResizeView.appContext;
        // Items with an empty key skip widget resizing; the key's first part, split by
        // AnimUtils.split(2, ...), must parse to a positive widget id.
        if (item != null && !TextUtils.isEmpty((CharSequence)item.getKey())) {
            // Any exception, such as a non-numeric key, is caught and ignored, so resizing is
            // skipped without a message.
            try {
                final int int1 = Integer.parseInt(AnimUtils.split(2, item.getKey())[0]);
                if (int1 > 0) {
                    final AppWidgetManager instance = AppWidgetManager.getInstance(appContext);
                    final AppWidgetProviderInfo appWidgetInfo = instance.getAppWidgetInfo(int1);
                    final float density = appContext.getResources().getDisplayMetrics().density;
                    Rect defaultPaddingForWidget;
                    // Missing provider info or provider gives zero default padding; a null result
                    // from getDefaultPaddingForWidget is also turned into zero padding.
                    if (appWidgetInfo != null) {
                        final ComponentName provider = appWidgetInfo.provider;
                        if (provider != null) {
                            defaultPaddingForWidget = AppWidgetHostView.getDefaultPaddingForWidget(appContext, provider, (Rect)null);
                        }
                        else {
                            defaultPaddingForWidget = new Rect(0, 0, 0, 0);
                        }
                    }
                    else {
                        defaultPaddingForWidget = new Rect(0, 0, 0, 0);
                    }
                    Rect rect;
                    if ((rect = defaultPaddingForWidget) == null) {
                        rect = new Rect(0, 0, 0, 0);
                    }
                    // The inset on each side is the border plus the resize inset; for example 4 +
                    // 4 gives 8 pixels per side, so 16 pixels in total on each axis.
                    final int n3 = appContext.getResources().getDimensionPixelSize(R.dimen.border_px) + appContext.getResources().getDimensionPixelSize(R.dimen.widget_resize_inset);
                    final int n4 = rect.left + rect.right;
                    final int n5 = 2 * n3;
                    final int n6 = rect.top + rect.bottom + n5;
                    // Example: columnWidth 200, spanX 2, padding left + right 16, insets 16,
                    // density 2.0 gives (400 − 32) / 2 = 184 dp; the height uses rowHeight times
                    // widgetId in the same way.
                    final int n9 = (int)((widgetResizeView.columnWidth * spanX - (n4 + n5)) / density);
                    final int n10 = (int)((widgetResizeView.rowHeight * widgetId - n6) / density);
                    final int minSize = (int)(appContext.getResources().getDimensionPixelSize(R.dimen.min_dimension) / density);
                    // Neither dimension can fall below the min_dimension resource, converted to
                    // dp.
                    final int max = Math.max(minSize, n9);
                    final int max2 = Math.max(minSize, n10);
                    final Bundle appWidgetOptions = new Bundle();
                    // Min and max are set to the same value, so the widget is told one exact size
                    // per axis.
                    appWidgetOptions.putInt("appWidgetMinWidth", max);
                    appWidgetOptions.putInt("appWidgetMaxWidth", max);
                    appWidgetOptions.putInt("appWidgetMinHeight", max2);
                    appWidgetOptions.putInt("appWidgetMaxHeight", max2);
                    instance.updateAppWidgetOptions(int1, appWidgetOptions);
                }
            }
            catch (Exception ex) {}
        }
        // Recorded only now, so the child search above could still find the view at its previous
        // position.
        widgetResizeView.cellX = this.pageIndex;
        widgetResizeView.cellY = this.cellY;
        widgetResizeView.cellWidth = spanX;
        widgetResizeView.cellHeight = widgetId;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        // Applies the window insets to the target view, with this cell's fields used as base
        // sizes.
        final View view2 = (View)this.target;
        final Insets i = windowInsets.getInsets(519);
        final int pageIndex = this.pageIndex;
        // A negative pageIndex leaves the layout height unchanged; otherwise the height becomes
        // pageIndex plus the top inset.
        if (pageIndex >= 0) {
            view2.getLayoutParams().height = pageIndex + i.top;
            view2.setLayoutParams(view2.getLayoutParams());
        }
        // The bottom padding is kept as it is; each other side is its base value plus the matching
        // inset.
        view2.setPadding(this.cellY + i.left, this.spanX + i.top, this.widgetId + i.right, view2.getPaddingBottom());
        return windowInsets;
    }
    
    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
