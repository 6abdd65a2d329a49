/*
 * Hosts the menu layout inside the DIY menu screen, applies theme colors and drawables from
 * AppHelper2, and reloads its items away from the main thread. The fragment registers on the event
 * bus in onCreate and unregisters in onDestroy, so ItemChangedEvent reaches it for its whole
 * lifetime, not only while it is visible. A type 5 change, like onResume, reapplies the theme and
 * then reloads the items. onPause and onResume pause and resume Picasso requests tagged with the
 * menu class name, and onDestroy cancels them. The `subscription` field is disposed and cleared
 * before each load and in onDestroy.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppHelper2;
import unnamed.MenuAdapter;
import unnamed.ContextUtils;
import io.reactivex.rxjava3.core.Single;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FragmentCallable;
import unnamed.FragmentConsumer;
import unnamed.IconResolver;
import unnamed.ItemChangedEvent;
import android.os.Build;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.squareup.otto.Subscribe;

/**
 * DIYメニュー（メニュー表示設定）フラグメント
 */
public class DiyMenuFragment extends BlurredFragment
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Disposed and set to null by loadItems and onDestroy whenever it is still live.
     */
    public Disposable subscription;

    @Override
    public final void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        // Registering here, rather than in onStart, keeps the ItemChangedEvent handler active
        // while paused or without a view, which is why that handler checks isHidden and the host
        // activity itself.
        BusProvider.getInstance().register(this);
    }

    @Override
    public final View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View root = inflater.inflate(R.layout.fragment_diy_menu, container, false);
        if (root == null) return null;

        ViewGroup menuFragmentContainer = root.findViewById(R.id.fragment_menu_container);
        if (menuFragmentContainer != null) {
            // The menu layout is inflated with the container only to resolve its layout params and
            // is then attached by addView; if the container id is absent, the root is returned
            // without the menu.
            menuFragmentContainer.addView(inflater.inflate(R.layout.fragment_menu, menuFragmentContainer, false));
        }

        return root;
    }

    @Override
    public final void onDestroy ()
    {
        super.onDestroy();

        BusProvider.getInstance().unregister(this);

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;

        // Uses the same tag that onPause and onResume pause and resume, so no tagged menu image
        // request outlives the fragment.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");
    }

    @Override
    public final void onDestroyView ()
    {
        super.onDestroyView();

        if (getView() == null) return;

        MenuAdapter adapter = null;
        View v = getView();
        if (v != null) {
            // The adapter is reached through the recycler in the embedded menu layout, and the
            // cast requires it to be a MenuAdapter; a missing view, recycler or adapter just skips
            // the clear.
            RecyclerView recyclerView = v.findViewById(R.id.menu_container_recycler);
            if (recyclerView != null) {
                adapter = (MenuAdapter) recyclerView.getAdapter();
            }
        }

        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public final void onPause ()
    {
        super.onPause();

        // Without a context, the Picasso call is skipped; an IllegalStateException from
        // Picasso.get is swallowed so pausing never fails.
        if (ContextUtils.getContext(this) == null) return;

        try {
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");
        } catch (IllegalStateException e) {
            // Do nothing.
        }
    }

    @Override
    public final void onResume ()
    {
        super.onResume();

        if (ContextUtils.getContext(this) == null) return;

        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.home.menu.MenuFragment");
        } catch (IllegalStateException e) {
            // Do nothing.
        }

        // The theme is applied synchronously first, so background and icons are in place before
        // the asynchronous load delivers items.
        applyTheme();
        loadItems();
    }

    public final void loadItems ()
    {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;

        // 読み込みはサブスレッド、結果は UI スレッドで受け取る
        FragmentCallable callable = new FragmentCallable(this, 17);
        // FragmentCallable produces the result on the io scheduler and FragmentConsumer receives
        // it on the main thread; the integers 17 and 18 are passed to them as given.
        Single single = Single.create(callable).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        FragmentConsumer consumer = new FragmentConsumer(this, 18);
        try {
            single.observeOn(mainScheduler).subscribe(consumer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    public final void applyTheme ()
    {
        // Uses the host activity's application context; without a host or a view, the theme is
        // left unchanged.
        Context context = getHostActivity();
        if (context == null) return;

        context = context.getApplicationContext();
        View view = getView();
        if (view == null) return;

        AppHelper2 helper = AppHelper2.getInstance(context);

        Drawable menuBackground = helper.getDrawableById(R.string.key_theme, R.string.theme_diy_menu_background);
        @ColorInt int backgroundColor = helper.getColorById(R.string.key_theme, R.string.theme_diy_menu_background_color);
        view.setBackgroundColor(backgroundColor);

        // This view and the three ImageViews below are used without null checks, so
        // fragment_diy_menu must contain all four ids.
        View spaceView = view.findViewById(R.id.diy_detail_background);
        Drawable spaceImage = helper.getDrawableById(R.string.key_theme, R.string.theme_diy_menu_background_image);
        int sdkVersion = Build.VERSION.SDK_INT;
        spaceView.setBackground(spaceImage);

        spaceImage = helper.getDrawableById(R.string.key_theme, R.string.theme_diy_icon_image);
        ((ImageView) view.findViewById(R.id.icon_image)).setImageDrawable(spaceImage);

        spaceImage = helper.getDrawableById(R.string.key_theme, R.string.theme_diy_icon_menu);
        ((ImageView) view.findViewById(R.id.icon_menu)).setImageDrawable(spaceImage);

        spaceImage = helper.getDrawableById(R.string.key_theme, R.string.theme_diy_icon_menu_hide);
        ((ImageView) view.findViewById(R.id.icon_menu_hide)).setImageDrawable(spaceImage);
    }

    @Subscribe
    public void subscribe ( @NonNull ItemChangedEvent event )
    {
        // Only type 5 changes concern this menu, and a hidden fragment skips the refresh.
        if (event.type != 5) return;

        if (isHidden()) return;

        Context context = getHostActivity();
        if (context == null) return;

        // Icon providers are reinitialised and Picasso's memory cache cleared before reloading, so
        // icons are fetched again instead of being served from memory.
        IconResolver.getInstance(context.getApplicationContext()).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        applyTheme();
        loadItems();
    }
}
