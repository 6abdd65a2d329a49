/*
 * Places a newly bound app widget on the home screen grid, either directly or by handing it to the
 * widget's configuration screen first. The widget id comes from the result Intent's extra, or from
 * MainActivity when no Intent is given. configureWidget and needConfigure look up the provider
 * info to decide whether configuration is needed. createToPage picks the target page from the
 * pager view or the saved initial page, runs WidgetFactory's database insert on an I/O thread, and
 * on the main thread posts a RefreshItemsEvent so that page shows the new item.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * Holds no fields, so each call works only from its arguments and recomputes the context and the
 * widget id.
 */
public class WidgetCreator {

    public static final String TAG = WidgetCreator.class.getName();

    /**
     * ウィジェット登録
     *
     * @param activity アクティビティ
     * @param data Intent
     * @param colIndex 列指定
     * @param rowIndex 行指定
     */
    public void configureWidget(LifeCycleActivity activity
            , Intent data, int colIndex, int rowIndex) {
        Log.d(TAG);
        Context context = ContextGetter.get(activity);
        // A null context ends the call silently, with no toast, because showing a toast needs a
        // context.
        if (context == null) {
            return;
        }
        int widgetId = getWidgetId(activity, data);
        // -1 is the value getWidgetId returns when neither the Intent extra nor MainActivity
        // supplies an id.
        if (widgetId == -1) {
            Toaster.show(context, R.string.failed, R.string.update_item, R.string.retry);
            return;
        }

        try {
            AppWidgetProviderInfo providerInfo =
                    AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
            // A provider that declares a configure activity is passed, with its id, to
            // MainActivity.createWidget. If the activity is any other type, this branch does
            // nothing.
            if (providerInfo.configure != null) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).createWidget(providerInfo, widgetId);
                }
            } else {
                createToPage(activity, data, colIndex, rowIndex);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, throwable);
            try {
                createToPage(activity, data, colIndex, rowIndex);
            } catch (Throwable t) {
                Toaster.show(context, R.string.failed, R.string.update_item, R.string.retry);
            }
        }
    }

    /**
     * 設定画面が必要か.
     *
     * @param activity アクティビティ
     * @param data Intent
     */
    public boolean needConfigure(LifeCycleActivity activity, Intent data) {
        Log.d(TAG);
        int widgetId = getWidgetId(activity, data);
        // Unlike configureWidget, a missing id or missing provider info answers false here rather
        // than throwing, so callers treat an unknown widget as needing no configuration.
        if (widgetId == -1) {
            return false;
        }
        AppWidgetProviderInfo providerInfo =
                AppWidgetManager.getInstance(activity.getApplicationContext())
                        .getAppWidgetInfo(widgetId);
        if (providerInfo == null) {
            return false;
        }
        return providerInfo.configure != null;
    }

    /**
     * Create "Widget" to Page.
     *
     * @param activity アクティビティ
     * @param data Intent
     * @param colIndex 列指定
     * @param rowIndex 行指定
     */
    public void createToPage(final LifeCycleActivity activity
            , Intent data, final int colIndex, final int rowIndex) {
        Log.d(TAG);
        final Context context = ContextGetter.get(activity);
        if (context == null) {
            return;
        }

        // Without an Intent the id can only come from MainActivity, so any other activity stops
        // here without a toast.
        if (data == null && !(activity instanceof MainActivity)) {
            return;
        }

        final int widgetId = getWidgetId(activity, data);
        if (widgetId == -1) {
            Toaster.show(context, R.string.failed, R.string.update_item, R.string.retry);
            return;
        }

        final int initialPageIndex = Pref.iWithDefaultId(context
                , R.string.key_screen_page_initial_index
                , R.integer.screen_page_initial_index_default);
        LoopingPagedView screenPager =
                (LoopingPagedView) activity.findViewById(R.id.grid);
        // The page currently shown in the grid pager is the target. If the activity has no such
        // view, the saved initial page index is used instead.
        final int pageIndex = (screenPager != null)
                ? screenPager.getPageIndex()
                : initialPageIndex;
        final WidgetFactory widgetFactory = new WidgetFactory();
        // The Realm write runs on Schedulers.io() and its result is observed on the main thread,
        // so the bus post and any toast happen on the UI thread. An Exception thrown by
        // createWidgetToPage reaches onError.
        Maybe.create(new MaybeOnSubscribe<Item>() {
            @Override
            public void subscribe(MaybeEmitter<Item> emitter) throws Throwable {
                Item item =
                        widgetFactory.createWidgetToPage(
                                context, pageIndex, colIndex, rowIndex, widgetId);
                // A created item is emitted as success, and a null result only completes. Once
                // onSuccess has run, a Maybe emitter ignores the following onComplete, so the
                // observer gets exactly one of the two.
                if (item != null) {
                    emitter.onSuccess(item);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new MaybeObserver<Item>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Item item) {
                Log.d(TAG);
                List<Item> items = new ArrayList<>();
                items.add(item);
                // The event carries only the new item, together with the page index it was added
                // to.
                BusProvider.getInstance().post(
                        new ScreenFragment.RefreshItemsEvent(pageIndex, items));
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e(TAG, throwable);
                // The toast shows the exception's message, which WidgetFactory builds from
                // localized failure strings.
                Toaster.show(context, throwable.getMessage());
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
            }
        });
    }

    /**
     * An Intent, when present, takes priority over MainActivity's stored id. A missing extra, or a
     * non-MainActivity caller with no Intent, both yield -1.
     */
    private int getWidgetId(Activity activity, Intent data) {
        if (data == null) {
            return (activity instanceof MainActivity)
                    ? ((MainActivity) activity).getAppWidgetId() : -1;
        } else {
            return data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        }
    }
}
