/*
 * Bundles several roles behind one int mode. It is an RxJava observer that turns a (page index,
 * Item) pair into an IndexedItems bus event, a Single source that loads web History rows from
 * Realm, a Kotlin Function1 that runs release, and a set of static helpers for adding shortcuts
 * and app widgets. Adding a widget starts in startWidgetConfiguration, which either launches the
 * provider's configure activity or calls bindWidget directly. bindWidget sizes the widget to its
 * grid span, then hands placement to a GridCell task whose results a PageResultCallback receives
 * on the main thread. The mode changes only what getTimestamp and toString return.
 */
package unnamed;

import jp.co.evbelio.android.launcher.DisplayInfo;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import androidx.core.util.Pair;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;

// import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface;  (only LauncherWidgetHelperLibraries uses it)
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

// ActionCallback is CompletableObserver (already here); the other dropped interfaces were library roles, now in LauncherWidgetHelperLibraries. The class line as it was:
// public class LauncherWidgetHelper implements kotlin.jvm.functions.Function1, EventListener2, FlowTransformer, ActionCallback, SingleObserver, CompletableObserver, ProfileInstallListener, SingleOnSubscribe, SpeculativeLoadingParametersBoundaryInterface, ScrollCallback, CueParserFactory, CodecAdapterFactory, Releasable, LifecycleCallback {
public class LauncherWidgetHelper implements kotlin.jvm.functions.Function1, SingleObserver, CompletableObserver, SingleOnSubscribe, Releasable {
    /**
     * Chooses behaviour in getTimestamp, where 24 selects the boot clock, and in toString, where
     * 15 gives a fixed name; the Context constructor sets 29.
     */
    public final int mode;

    public boolean acceptsText(CharSequence charSequence) {
        return false;
    }

    private final void discardDisposable(Disposable disposable) {
    }

    @Override
    public void onComplete() {
        int mode = this.mode;
    }

    @Override
    public void onError(Throwable e) {
        int mode = this.mode;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        int mode = this.mode;
    }

    private final void releaseDisposable(Disposable disposable) {
    }


    /**
     * Expects a Pair of an Integer page index and an Item. Any other shape throws
     * ClassCastException, and a null first element throws NullPointerException on unboxing.
     */
    @Override
    public void onSuccess(Object obj) {
        Pair p = (Pair) obj;

        int pageIndex = (Integer) p.first;
        Item value = (Item) p.second;


        ArrayList<Item> items = new ArrayList<>();
        // The Item goes through Item.immutableItem first and is posted as a one-element list
        // tagged with its page index.
        items.add(Item.immutableItem(value));
        BusProvider.getInstance().post(new IndexedItems(pageIndex, items));
    }

    private final void dropDisposable(Disposable disposable) {
    }

    private final void cancelDisposable(Disposable disposable) {
    }

    /**
     * Mode 24 returns milliseconds since boot, which do not jump when the wall clock is changed.
     * Every other mode returns epoch milliseconds, so values from the two branches cannot be
     * compared.
     */
    public long getTimestamp() {
        switch (mode) {
            case 24:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }




    public static final int defaultFlags = 0;
    public static final int defaultIndex = 0;

    public LauncherWidgetHelper(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 29 falls into the default branches of both getTimestamp and toString.
     */
    public LauncherWidgetHelper(Context context) {
        this.mode = 29;
        context.getApplicationContext();
    }

    public static LauncherWidgetHelper sharedInstance;

    /**
     * Only a MainActivity can launch, through its plusIconLauncher; any other activity is ignored.
     * The explicit component is tried first. If that throws SecurityException or
     * ActivityNotFoundException, the intent is retried with only the package set, so the system
     * picks a CREATE_SHORTCUT handler in that package; a failure of the retry is swallowed.
     */
    public static void createShortcut(BaseActivity baseActivity, String packageName, String className) {
        if (baseActivity instanceof MainActivity) {
            androidx.activity.result.ActivityResultLauncher launcher = ((MainActivity) baseActivity).plusIconLauncher;
            ComponentName componentName = new ComponentName(packageName, className);
            Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
            intent.setComponent(componentName);
            try {
                launcher.launch(intent, null);
            } catch (SecurityException | ActivityNotFoundException e) {
                intent.setComponent(null);
                intent.setPackage(packageName);
                try {
                    launcher.launch(intent, null);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The widget id is read from the result intent, not from the first parameter. appWidgetId and
     * hostViewState are only copied into the GridCell as cellY and spanX.
     */
    public static void bindWidget(final int appWidgetId, int hostViewState, Intent preInitTask, final MainActivity activity) {
        Context context = ContextUtils.getSafeContext(activity);
        if (context == null) return;
        if (preInitTask == null) return;
        // -1 means the extra is missing; the user then sees the failed / add the item / try again
        // message.
        final int appWidgetId2 = preInitTask.getIntExtra("appWidgetId", -1);
        if (appWidgetId2 == -1) {
            ObjectUtils.showMessage(context, AnimUtils.formatMessage(context, R.string.failed, R.string.add_the_item, R.string.try_again));
            return;
        }

        final int originalPage = PrefUtils.readInt(context, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
        final LoopingPagedView pagedView = activity.findViewById(R.id.grid);
        // The page currently shown in the grid wins; the saved initial-page preference is used
        // only when no grid view is found.
        final int targetPage = pagedView != null ? pagedView.getPageIndex() : originalPage;


        final AppWidgetManager manager = AppWidgetManager.getInstance(context);

        AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId2);
        // No provider info means the id is not bound to a provider, so the add is reported as
        // failed.
        if (info == null) {
            ObjectUtils.showMessage(context, AnimUtils.formatMessage(context, R.string.failed, R.string.add_the_item, R.string.try_again));
            return;
        }

        final int xRatio = PrefUtils.readInt(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        final int yRatio = PrefUtils.readInt(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);

        final DisplayInfo display = DisplayInfo.getInstance(context);
        final float density = display.density;
        final int screenWidth = display.widthPixels;
        final int bottomInset = BaseActivity.getBottomInset(activity);
        final int topInset = BaseActivity.getTopInset(activity);
        final int toolbarH = context.getResources().getDimensionPixelSize(R.dimen.dock_bottom_margin);
        // This is the height left for the grid after the system insets and the dock margin. It is
        // floored at 1 so that the per-row height below cannot be zero or negative.
        final int availableHeight = Math.max(1, display.heightPixels - bottomInset - topInset - toolbarH);

        // These counters act as the widget's span, in columns and in rows, in the size formulas
        // below.
        final int gL = activity.spareCounterG;
        final int hL = activity.spareCounterH;

        Rect padding = info.provider == null ? new Rect(0, 0, 0, 0) :
                AppWidgetHostView.getDefaultPaddingForWidget(context, info.provider, null);
        if (padding == null) padding = new Rect(0, 0, 0, 0);

        final int borderPx = context.getResources().getDimensionPixelSize(R.dimen.border_px);
        // This inset is kept on each side of the widget, which is why it is doubled for both axes.
        final int internalGapPx = context.getResources().getDimensionPixelSize(R.dimen.widget_resize_inset) + borderPx;

        final int paddingX = padding.left + padding.right;
        final int paddingY = padding.top + padding.bottom;

        final int internalGapX = 2 * internalGapPx;
        final int internalGapY = 2 * internalGapPx;


        int minDimension = context.getResources().getDimensionPixelSize(R.dimen.min_dimension);

        int minWidthDp = (int)(minDimension / density);

        // Example: width 1080, 4 columns, span 2, padding 0, gap 16, density 2.0 gives (1080/4*2 -
        // 16)/2 = 262 dp. The floor in both width and height is min_dimension converted to dp.
        int maxWidthDp = Math.max(minWidthDp, (int)(((screenWidth / (float)xRatio * gL) - (paddingX + internalGapX)) / density));
        int maxHeightDp = Math.max(minWidthDp, (int)(((availableHeight / (float)yRatio * hL) - (paddingY + internalGapY)) / density));


        // Min and max are set to the same value, so the provider sees one fixed size; the category
        // marks the widget as placed on the home screen.
        Bundle options = new Bundle();
        options.putInt("appWidgetMinWidth", maxWidthDp);
        options.putInt("appWidgetMaxWidth", maxWidthDp);
        options.putInt("appWidgetMinHeight", maxHeightDp);
        options.putInt("appWidgetMaxHeight", maxHeightDp);
        options.putInt("appWidgetCategory", AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN);
        manager.updateAppWidgetOptions(appWidgetId2, options);

        GridCell task = new GridCell(0);
        task.target = context;
        task.pageIndex = targetPage;
        task.cellY = appWidgetId;
        task.spanX = hostViewState;
        task.widgetId = appWidgetId2;
        // The GridCell emitter runs on the io scheduler, and its results reach the
        // PageResultCallback on the main thread for the target page.
        io.reactivex.rxjava3.core.Observable source = io.reactivex.rxjava3.core.Observable.create(task).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        PageResultCallback observer = new PageResultCallback(context, targetPage, 5);
        try {
            source.observeOn(mainScheduler).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Any other subscription failure is rethrown wrapped in a NullPointerException.
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }


    /**
     * With no result intent, the id falls back to the one stored on the activity. requestCode and
     * resultCode reach bindWidget as its cellY and spanX values.
     */
    public static void startWidgetConfiguration(int requestCode, int resultCode, Intent preInitTask, MainActivity activity) {
        final Context context = ContextUtils.getSafeContext(activity);
        if (context == null) return;

        final int appWidgetId;
        if (preInitTask == null) {
            appWidgetId = activity.appWidgetId;
        } else {
            appWidgetId = preInitTask.getIntExtra("appWidgetId", -1);
        }
        if (appWidgetId == -1) {
            ObjectUtils.showMessage(context, AnimUtils.formatMessage(context, R.string.failed, R.string.add_the_item, R.string.try_again));
            return;
        }


        try {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
            // getAppWidgetInfo can return null for an unbound id. The exception that follows lands
            // in the catch below, like any launch failure.
            if (info.configure != null) {
                Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                intent.setComponent(info.configure);
                intent.putExtra("appWidgetId", appWidgetId);
                // When the provider has a configure activity, binding is not done here; it waits
                // for the result of that activity.
                activity.themeLauncher.launch(intent, null);
            } else {
                bindWidget(requestCode, resultCode, preInitTask != null ? preInitTask
                        : new Intent().putExtra("appWidgetId", appWidgetId), activity);
            }

        } catch (Throwable ignore) {
            try {
                // The fallback passes the original preInitTask, which may be null, and then
                // bindWidget returns without a message. The failure message appears only if
                // bindWidget throws.
                bindWidget(requestCode, resultCode, preInitTask, activity);
            } catch (Throwable e) {
                ObjectUtils.showMessage(context, AnimUtils.formatMessage(context, R.string.failed, R.string.add_the_item, R.string.try_again));
            }
        }


    }

    @Override
    public void subscribe(final SingleEmitter result) {
        // The lock is held for the whole query, so this read never overlaps other code that
        // synchronizes on RealmLocker.LOCK.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // Only rows whose type is "web" are kept, ordered by updatedAt with the newest
                // first. An empty table gives an empty list, not an error.
                RealmResults<History> items = realm.where(History.class).
                        equalTo("type", "web").findAll().sort("updatedAt", Sort.DESCENDING);
                List<History> immutable = new ArrayList<>();
                for (History item : items) {
                    // Each row passes through History.immutable before the Realm is closed in
                    // finally.
                    immutable.add(History.immutable(item));
                }
                result.onSuccess(immutable);
            } catch (Exception ex) {
                result.onError(ex);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public void release() {
    }

    /** As the back callback (Utf8Processor.addBackCallback), release is what a back press runs. */
    @Override
    public Object invoke(Object callback) {
        release();
        // Kotlin expects Unit from a Function1 that produces no value.
        return kotlin.Unit.INSTANCE;
    }



    @Override
    public String toString() {
        // Mode 15 returns a fixed name; every other mode returns Object's class-and-hash string.
        switch (mode) {
            case 15:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }
}
