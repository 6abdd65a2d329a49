/*
 * Shows a DIY home screen page, first getting its shortcut items through the event bus. When no
 * items are held, loadPage posts an ItemsRequestEvent tagged with this class name and sets
 * pendingReload. The matching ItemsLoadedEvent stores items built by DiyFragment.makeShortcutItems
 * and loads page 0. A LoaderReadyEvent posts the request again while one is still pending. Once
 * items exist, a DiyScreenTask runs on the io scheduler and a second instance receives the result
 * on the main thread. Bus registration lasts only from onStart to onStop.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import unnamed.DiyScreenTask;
import unnamed.IconResolver;
import unnamed.ItemChangedEvent;
import unnamed.ItemsLoadedEvent;
import unnamed.ItemsRequestEvent;
import unnamed.LoaderReadyEvent;
import unnamed.PrefsFragment;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;

public class DiyScreenFragment extends PrefsFragment
{
    public static final int DEFAULT_INDEX = 0;
    public Disposable subscription = null;
    /**
     * Null until an ItemsLoadedEvent with this fragment's tag arrives; loadPage treats null as the
     * signal to request items.
     */
    public ArrayList items;
    /**
     * True from posting a request until its result arrives; only while it is set does
     * LoaderReadyEvent post the request again.
     */
    public boolean pendingReload;

    @Override
    public final View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        return inflater.inflate(R.layout.fragment_diy_screen, container, false);
    }

    @Override
    public final void onResume ()
    {
        super.onResume();
        // Always page 0 on resume, whatever page an earlier ItemChangedEvent selected.
        loadPage(DEFAULT_INDEX);
    }

    @Override
    public final void onStart ()
    {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop ()
    {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public final void onDestroy ()
    {
        super.onDestroy();
        if(subscription != null && !subscription.isDisposed())
        {
            subscription.dispose();
        }
        subscription = null;
    }

    public final void loadPage ( int pagePosition )
    {
        if (items == null) {
            // アイテム未取得の場合は取得を開始
            BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment"));
            pendingReload = true;
            return;
        }

        Context context = getHostActivity();
        if (context == null) return;

        // Providers and Picasso's memory cache are reset on every load, so icons are resolved and
        // fetched anew.
        IconResolver.getInstance(context.getApplicationContext()).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        // One task instance is the source run on io, and a separate instance with the same page is
        // the subscriber on the main thread.
        DiyScreenTask task = new DiyScreenTask(this, pagePosition);
        Single single = Single.create(task).subscribeOn(Schedulers.io());  // サブスレッドに切り替え
        Scheduler mainScheduler = AndroidSchedulers.mainThread();  // UIスレッドに切り替え
        DiyScreenTask callback = new DiyScreenTask(this, pagePosition);
        // Any failure from subscribing other than a NullPointerException is rethrown wrapped in
        // one, with the original as cause.
        try {
            single.observeOn(mainScheduler).subscribe(callback);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    @Subscribe
    public void subscribe ( @NonNull ItemChangedEvent event )
    {
        // Only type 1 changes apply here; their valueId is the page to load.
        if (event.type != 1) return;

        if (isHidden()) return;

        Context context = getHostActivity();
        if (context == null) return;

        IconResolver.getInstance(context.getApplicationContext()).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        loadPage(event.valueId);
    }

    @Subscribe
    public void subscribe ( @NonNull ItemsLoadedEvent event )
    {
        // Results requested by other fragments carry other tags and are ignored.
        if (!TextUtils.equals(event.tag, "jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment")) {
            return;
        }

        // Cleared before the items are set so the loadPage below goes straight to the task instead
        // of requesting again.
        pendingReload = false;
        items = DiyFragment.makeShortcutItems(event.items, 0, 2, 4);
        loadPage(DEFAULT_INDEX);
    }

    @Subscribe
    public void subscribe ( @NonNull LoaderReadyEvent event )
    {
        if (!pendingReload) return;

        BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyScreenFragment"));
    }
}
