/*
 * Turns a shortcut Intent into a stored launcher Item on the home screen grid or on the dock, then
 * tells the matching fragment through the event bus. Each entry point picks a page or bar index,
 * hands the Intent to ShortcutFactory on an IO thread, and handles the result on the main thread.
 * A created item is posted as an event, an empty result is only logged, and a thrown failure is
 * logged and shown as a toast.
 */
package jp.co.evbelio.android.launcher.app;

import android.content.Context;
import android.content.Intent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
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
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * Utility class for dealing with shortcuts.
 */
public class ShortcutCreator {
    public static final String TAG = ShortcutCreator.class.getName();

    /**
     * Establish shortcut.
     *
     * @param activity    {@link LifeCycleActivity}
     * @param data        shortcut Intent
     * @param finalColIndex the left side of putting space
     * @param finalRowIndex the upper side of the space to put
     */
    public void createToPage(LifeCycleActivity activity, Intent data, int finalColIndex, int finalRowIndex) {
        Log.d(TAG);

        // The background work and the toast capture the application context rather than the
        // activity itself.
        final Context context = activity.getApplicationContext();
        // A null Intent ends the call before any lookup, so nothing is posted and no toast is
        // shown.
        if (data == null) {
            return;
        }

        // The stored initial index is only a fallback for when no R.id.grid view is found;
        // otherwise the page currently shown wins, so a grid showing page 2 gives index 2 whatever
        // the preference holds.
        int pageIndex = Pref.iWithDefaultId(context, R.string.key_screen_page_initial_index,
                R.integer.screen_page_initial_index_default);
        LoopingPagedView screenPageView = ((LoopingPagedView) activity.findViewById(R.id.grid));
        if (screenPageView != null) {
            pageIndex = screenPageView.getPageIndex();
        }

        // Copied to a final local because the anonymous classes below can only capture effectively
        // final variables, and pageIndex is reassigned above.
        final int finalPageIndex = pageIndex;
        final ShortcutFactory shortcutFactory = new ShortcutFactory();

        Maybe.create(new MaybeOnSubscribe<Item>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<Item> emitter) throws Throwable {
                // The factory returns null when no Page has this index, and throws when there is
                // no free cell or the Intent has no shortcut Intent or no supported icon extra;
                // Maybe.create routes that exception to onError.
                Item appended = shortcutFactory.createShortcutToPage(context, finalPageIndex,
                        finalColIndex, finalRowIndex, data);
                if (appended != null) {
                    // A Maybe delivers one terminal event, so the onComplete after onSuccess is
                    // ignored and the observer sees either the item or a plain completion.
                    emitter.onSuccess(appended);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Item>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Item item) {
                        Log.d(TAG);

                        // The refresh event takes a list, so the single new item is wrapped in
                        // one.
                        List<Item> items = new ArrayList<>();
                        items.add(item);

                        BusProvider.getInstance().post(new ScreenFragment.RefreshItemsEvent(finalPageIndex, items));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, e);

                        // The toast shows the message the factory built, such as its
                        // no-empty-space or failed-to-add text with the label filled in.
                        Toaster.show(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the factory returned null, in which case nothing was
                        // added and no event is posted.
                        Log.d(TAG);
                    }
                });
    }

    /**
     * Establish shortcut.
     *
     * @param activity    {@link LifeCycleActivity}
     * @param data        shortcut Intent
     * @param finalColIndex the left side of putting space
     */
    public void createToDock(LifeCycleActivity activity, Intent data, int finalColIndex) {
        Log.d(TAG);

        final Context context = activity.getApplicationContext();
        if (data == null) {
            return;
        }

        // The bar index comes through a different Pref accessor than the screen path and is
        // overridden by the page shown in R.id.paged_view.
        int pageIndex = Pref.sToIWithDefaultId(context, R.string.key_dock_bar_initial_index,
                R.integer.dock_bar_initial_index_default);
        LoopingPagedView screenPageView = ((LoopingPagedView) activity.findViewById(R.id.paged_view));
        if (screenPageView != null) {
            pageIndex = screenPageView.getPageIndex();
        }

        final int finalPageIndex = pageIndex;
        final ShortcutFactory shortcutFactory = new ShortcutFactory();

        Maybe.create(new MaybeOnSubscribe<Item>() {
            @Override
            public void subscribe(@NonNull MaybeEmitter<Item> emitter) throws Throwable {
                // The dock search always uses row 0 of a one-row bar, and colSize comes from the
                // dock preference.
                Item appended = shortcutFactory.createShortcutToDock(context, finalPageIndex,
                        finalColIndex, data);
                if (appended != null) {
                    emitter.onSuccess(appended);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Item>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Item item) {
                        Log.d(TAG);
                        // Unlike the screen path, the dock event carries only the item, not the
                        // bar index.
                        BusProvider.getInstance().post(new DockFragment.AddedItemEvent(item));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e(TAG, e);

                        Toaster.show(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG);
                    }
                });
    }
}
