/*
 * Runs the dock pager. On view creation, and on each later start once pages exist, it reads every
 * Bar on an io thread and hands the list, together with the page to show, to a MultiModeHolder on
 * the main thread. While started it listens on the Otto bus: added and renamed items are rebuilt
 * through a delayed Dispatcher, badge changes redraw dock icons, and a removal reloads the whole
 * dock. The page shown is kept across recreation under "dockPageIndex", and attachRegistry lets an
 * activity-result registry wait on this fragment.
 */
package jp.co.evbelio.android.launcher.home.dock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import com.squareup.otto.Subscribe;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.model.Bar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.BundleUtils;
import unnamed.DelayedEvent;
import unnamed.ItemLauncher;
import unnamed.Label;
import jp.co.evbelio.android.launcher.model.Item;
import unnamed.Dispatcher;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FolderSettings;
import unnamed.MultiModeHolder;
import io.reactivex.rxjava3.core.Single;
import unnamed.PageItemAdapter;
import unnamed.PrefUtils;
import unnamed.PrefsFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.squareup.otto.Subscribe;

/**
 * ドックバー。HomeFragment の下部 (FragmentFactory case 6) に置かれ、Realm の Bar を 1 ページずつ
 * ループするページャに並べる。ページの組み立てとドロップ先の登録は MultiModeHolder (mode 6) が行う。
 */
public class DockFragment extends PrefsFragment {
    /**
     * Also the key under which attachRegistry records this fragment in the registry's states map.
     */
    public static final String TAG = "jp.co.evbelio.android.launcher.home.dock.DockFragment";

    /** ドックのアイテムのドラッグを扱う。ページを読み込むたびに MultiModeHolder が作り直す。 */
    public PageItemAdapter dragController;
    /** ページ読み込みの購読 */
    public Disposable disposable = null;
    /** 完了を待っているアクティビティの結果 */
    public FolderSettings tabRegistry;
    /** ページの読み込みが終わっていれば true (ComponentAdapter mode 20 が設定する) */
    public boolean detached;

    /**
     * ドックの既定のページ。Context がなければ 0。
     */
    public static int getDefaultPageIndex(Context context) {
        // With no context the preference cannot be read, so page 0 is used.
        if (context == null) return 0;
        return PrefUtils.getDockDefault(context);
    }

    /**
     * Bar を読み込み、pageIndex のページを表示する。読み込みはバックグラウンドで行い、結果は
     * メインスレッドで MultiModeHolder に渡す。
     */
    public final void loadDock(int pageIndex) {
        // Without a host activity, such as a detached fragment, nothing is loaded.
        Context context = getHostActivity();
        if (context == null) return;
        context = context.getApplicationContext();

        // BarLoader runs on the io scheduler, and observeOn moves the result to the main thread
        // before MultiModeHolder receives it as the SingleObserver.
        Single observable = Single.fromCallable(new BarLoader())
                .subscribeOn(Schedulers.io());
        Scheduler subscriber = AndroidSchedulers.mainThread();
        MultiModeHolder consumer = new MultiModeHolder(this, pageIndex, context, 6);
        // Subscribing passes a NullPointerException through unchanged and wraps any other
        // Throwable in one, keeping the original as its cause.
        try {
            SingleObserver observer = consumer;
            observable.observeOn(subscriber).subscribe(observer);
        }
        catch (NullPointerException ex) {
            throw ex;
        }
        catch (Throwable throwable) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(throwable);
        }
    }

    /**
     * アクティビティの結果にこの Fragment を未完了として登録する。ページの読み込みが終わっていれば
     * すぐに完了とする。
     */
    public final void attachRegistry(FolderSettings registry) {
        this.tabRegistry = registry;
        ((HashMap) registry.states).put(TAG, Boolean.FALSE);
        // If loading has already finished, the dock reports ready at once and drops the registry,
        // so it is not marked a second time; otherwise the registry is kept in tabRegistry.
        if (detached) {
            this.tabRegistry.markReady(TAG);
            this.tabRegistry = null;
        }
    }

    /**
     * ビュー (ページインジケータ) を隠す。animate のときは短い時間でフェードアウトする。
     */
    public final void hide(Context context, final View view, boolean animate) {
        // Without animation the view is hidden immediately.
        if (!animate) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // The fade lasts duration_short. The end action hides the view and then restores alpha to
        // 1, so a later setVisibility(VISIBLE) shows it fully opaque rather than still faded out.
        view.animate().alpha(0f)
                .setDuration(context.getResources().getInteger(R.integer.duration_short))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                        view.setAlpha(1f);
                    }
                });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_dock, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context activity = getHostActivity();
        if (activity == null) return;
        int defaultPageIndex = getDefaultPageIndex(activity.getApplicationContext());
        // The page shown before a recreation, or the default page.
        int pageIndex = BundleUtils.getInt("dockPageIndex", defaultPageIndex, bundle);
        // A negative stored index, such as -1, falls back to the default page.
        if (pageIndex < 0) pageIndex = defaultPageIndex;
        loadDock(pageIndex);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        View view = getView();
        if (view != null) {
            LoopingPagedView pagedView = view.findViewById(R.id.paged_view);
            // The index is written only when the pager exists; otherwise the key is absent and
            // onViewCreated uses the default page.
            if (pagedView != null) bundle.putInt("dockPageIndex", pagedView.getPageIndex());
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means bus events reach the dock only
        // while it is started.
        BusProvider.getInstance().register(this);
        // Back on the home: the dock once shown is read again, as its items may have gone meanwhile (an app uninstalled).
        LoopingPagedView pagedView = getView() == null ? null : getView().findViewById(R.id.paged_view);
        // The dock is reloaded only when the pager already has pages, and at the page it currently
        // shows.
        if (pagedView != null && pagedView.getChildCount() > 0) loadDock(pagedView.getPageIndex());
    }

    @Override
    public final void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A result arriving after destruction must not touch this fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the field means any later check finds nothing left to dispose.
        disposable = null;
    }

    /**
     * ドックのアイテムが追加・変更された。少し待ってから、表示中のページのそのアイテムの列を
     * 作り直す (Dispatcher kind 5)。
     */
    @Subscribe
    public void subscribe(@NonNull DelayedEvent event) {
        Context activity = getHostActivity();
        if (activity == null) return;
        // The delay comes from page_load_delay. Each event posts its own Dispatcher, so several
        // events in quick succession each run.
        new Handler().postDelayed(new Dispatcher(this, event, false, 5),
                activity.getResources().getInteger(R.integer.page_load_delay));
    }

    /**
     * A shortcut was added to the dock (ShortcutCreator): shown as DelayedEvent is.
     */
    @Subscribe
    public void subscribe(@NonNull AddedItemEvent event) {
        // Called directly rather than through the bus, so the added item takes the same delayed
        // path.
        subscribe(new DelayedEvent(event.item));
    }

    /**
     * Carries the Item that was added.
     */
    public static final class AddedItemEvent {
        public final Item item;

        public AddedItemEvent(Item item) {
            this.item = item;
        }
    }

    /**
     * 名前を変えたアイテム (uuid、DelegatingHandler が TitleEditFragment の保存後に送る) のビューを差し替える。
     */
    @Subscribe
    public void subscribe(@NonNull Label event) {
        // An id that matches no item is ignored.
        Item item = ItemLauncher.findItem(event.text);
        if (item != null) subscribe(new DelayedEvent(item));
    }

    /**
     * A component's badge count changed (BadgeCountObserver): its dock icons redraw their badges,
     * as ScreenFragment's do on the home pages.
     */
    @Subscribe
    public void subscribe(@NonNull unnamed.NameHolder event) {
        View view = getView();
        // Nothing is redrawn while the fragment has no host or no view.
        if (getHostActivity() == null || view == null) return;
        unnamed.LauncherHelper.updateSingleView(getHostActivity().getApplicationContext(),
                (LoopingPagedView) view.findViewById(R.id.paged_view), event.value, R.string.key_parts_type_dock_icon);
    }

    /**
     * 全ての Bar を index 順に、Realm を閉じた後も使える複製として読む。
     */
    public static final class BarLoader implements Callable<List<Bar>> {
        @Override
        public List<Bar> call() {
            // Each call opens its own Realm on the calling thread and closes it in finally, even
            // when the query throws. refresh brings in the latest commits before reading.
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.refresh();
                ArrayList<Bar> bars = new ArrayList<>();
                // Bars are ordered by their index field, smallest first.
                for (Bar bar : realm.where(Bar.class).findAll().sort("index", Sort.ASCENDING)) {
                    bars.add(Bar.immutableBar(bar));
                }
                return bars;
            } finally {
                realm.close();
            }
        }
    }

    /** The removed item's slot shows empty at once: the dock is read again on the page shown. */
    @Subscribe
    public void subscribe(@NonNull RemovedItemEvent event) {
        View view = getView();
        // The whole dock is reloaded at the page shown; with no view nothing happens.
        if (view != null) loadDock(((LoopingPagedView) view.findViewById(R.id.paged_view)).getPageIndex());
    }

    /**
     * The dock item at this column was removed (posted by ItemMenuExecutor).
     */
    public static final class RemovedItemEvent {
        public final int column;

        public RemovedItemEvent(int column) {
            this.column = column;
        }
    }

    /**
     * The dock item with this uuid was changed (posted by RecommendThemeFolderManager).
     */
    public static final class ModifiedItemEvent {
        public final String uuid;

        public ModifiedItemEvent(String uuid) {
            this.uuid = uuid;
        }
    }
}
