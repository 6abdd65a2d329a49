/*
 * Shows a dock of shortcut items and loads them through the event bus. While items is null,
 * loadItems posts an ItemsRequestEvent tagged with this class name and sets pendingLoad. A later
 * LoaderReadyEvent re-sends that request. An ItemsLoadedEvent with the same tag stores the
 * converted items and calls loadItems again. With items present, loadItems resets icon providers
 * and clears the Picasso memory cache, then runs a Single on the io scheduler and delivers its
 * result on the main thread to a MultiModeHolder for the given page. Bus registration in onStart
 * is recorded in busRegistered, so onStop unregisters only after a successful register.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.ContextHolder;
import io.reactivex.rxjava3.core.Single;
import unnamed.IconResolver;
import unnamed.MultiModeHolder;
import io.reactivex.rxjava3.core.SingleObserver;
import unnamed.PrefsFragment;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AnimUtils;
import unnamed.ItemsRequestEvent;
import unnamed.LoaderReadyEvent;
import unnamed.ContextUtils;
import unnamed.ItemsLoadedEvent;
import unnamed.ItemChangedEvent;
import io.reactivex.rxjava3.core.Scheduler;
import com.squareup.otto.Subscribe;
import jp.co.evbelio.android.launcher.BusProvider;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * DIY - ドック
 */
public class DiyDockFragment extends PrefsFragment {

    /**
     * Page id used by onResume and after a load completes; ItemChangedEvent instead passes its own
     * valueId.
     */
    public static final int DEFAULT_POSITION = 0;

    /** ショートカット一覧 */
    public ArrayList items;
    /** 読み込み要求中かどうか */
    public boolean pendingLoad;
    /** onStart で登録したかどうか */
    private boolean busRegistered;

    @Override
    public void onStart() {
        super.onStart();
        // With no activity the fragment is not registered and busRegistered stays false, so the
        // matching onStop does nothing.
        if (ContextUtils.findActivity(DiyDockFragment.this) == null) {
            return;
        }
        busRegistered = true;
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.diy_dock, container, false);
        final ViewGroup.LayoutParams params = root.getLayoutParams();
        // Scales whatever height the layout declares, for example 120px with scale 1.5 gives
        // 180px, truncated to int.
        final float height = params.height * getItemScale();
        params.height = (int)height;
        return root;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!busRegistered) {
            return;
        }
        busRegistered = false;
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0, which also posts a request if items have not arrived yet.
        loadItems(DEFAULT_POSITION);
    }

    /**
     * Fallback order: 1 with no host, then the default_item_scale resource, then the "itemScale"
     * argument, which overrides the default when present.
     */
    private float getItemScale() {
        final Context host = getHostActivity();
        if (host == null) {
            return 1f;
        }
        final Context application = host.getApplicationContext();
        final float default_scale = AnimUtils.getFloat(application, R.string.default_item_scale);
        final Bundle arguments = getArguments();
        if (arguments == null) {
            return default_scale;
        }
        return arguments.getFloat("itemScale", default_scale);
    }

    /**
     * ショートカットを読み込みます
     */
    public final void loadItems(final int page_id) {
        // Null items means no ItemsLoadedEvent has been received yet, so a request is posted
        // instead of loading.
        if (items == null) {
            pendingLoad = true;
            // This tag must equal the one checked in the ItemsLoadedEvent handler, or the reply is
            // ignored.
            BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyDockFragment"));
            return;
        }
        final Context host = getHostActivity();
        if (host == null) {
            return;
        }

        final Context application = host.getApplicationContext();
        IconResolver.getInstance(application).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        // The Single runs the ContextHolder work on an io thread, so nothing in it may touch views
        // directly.
        final ContextHolder contextHolder = new ContextHolder(25, this, application);
        final Single observable = Single.create(contextHolder).subscribeOn(Schedulers.io());
        final Scheduler scheduler3 = AndroidSchedulers.mainThread();
        final MultiModeHolder observer = new MultiModeHolder(this, page_id, application, 4);
        try {
            final SingleObserver observerWrapper = observer;
            // Results are observed on the main thread by the MultiModeHolder, which receives this
            // fragment and page_id.
            observable.observeOn(scheduler3).subscribe(observerWrapper);
        } catch (final NullPointerException e) {
            throw e;
        } catch (final Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    /**
     * ドックアイテムの変更イベントを扱います
     */
    @Subscribe
    public void subscribe(@NonNull final ItemChangedEvent event) {
        // Only type 2 events are handled, and only while the fragment is visible.
        if (event.type != 2 || isHidden()) {
            return;
        }

        final Context host = getHostActivity();
        if (host == null) {
            return;
        }

        final Context application = host.getApplicationContext();
        IconResolver.getInstance(application).initProviders();
        PicassoManager.getInstance().clearMemoryCache();
        loadItems(event.valueId);
    }

    /**
     * ドックアイテムの読み込み結果を扱います
     */
    @Subscribe
    public void subscribe(@NonNull final ItemsLoadedEvent event) {
        // ItemsLoadedEvent reaches every subscriber, so replies tagged for other fragments such as
        // the drawer are skipped.
        if (!TextUtils.equals(event.tag, "jp.co.evbelio.android.launcher.home.diy.DiyDockFragment")) {
            return;
        }

        pendingLoad = false;
        // Raw event items are converted before storing; items is non-null from here on, so the
        // next loadItems does the real load.
        items = DiyFragment.makeShortcutItems(event.items, 3, 0, 2);
        loadItems(DEFAULT_POSITION);
    }

    /**
     * 保留中の読み込み要求を再送します
     */
    @Subscribe
    public void subscribe(@NonNull final LoaderReadyEvent event) {
        // After a reply pendingLoad is false, so a ready signal posts no duplicate request.
        if (!pendingLoad) {
            return;
        }

        BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyDockFragment"));
    }
}
