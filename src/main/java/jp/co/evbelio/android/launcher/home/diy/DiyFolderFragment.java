/*
 * Shows a DIY folder as a blurred-background fragment and fills it with items it requests over an
 * Otto event bus. refreshFolder is the central path. While folderItems is null it sets
 * waitingForData and posts an ItemsRequestEvent tagged with this class name. A matching
 * ItemsLoadedEvent stores the items and calls refreshFolder again, and a LoaderReadyEvent re-posts
 * the request while still waiting. Once items exist, refreshFolder restyles the header from theme
 * values, reads the grid size and starts an RxJava Single on the io scheduler, observed on the
 * main thread. The fragment is registered on the bus only between onStart and onStop.
 */
package jp.co.evbelio.android.launcher.home.diy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.BlurredFragment;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.folder.FolderFragment;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.FontApplier;
import unnamed.AnimUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.AppHelper2;
import unnamed.ContextHolder;
import unnamed.ContextUtils;
import io.reactivex.rxjava3.core.Single;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.ItemsLoadedEvent;
import unnamed.ItemsRequestEvent;
import unnamed.LoaderReadyEvent;
import unnamed.IconResolver;
import unnamed.ItemChangedEvent;
import unnamed.PrefUtils;
import unnamed.PreferenceHelper;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.squareup.otto.Subscribe;

/**
 * <p>
 * Diyフォルダを表示するフラグメントです。
 */
public class DiyFolderFragment extends BlurredFragment {
    /**
     * フラッグを示す定数です。
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Diyフォルダからアイテムを取得する処理です。
     */
    public Disposable subscription = null;

    /**
     * フォルダ内のアイテムリストです。
     */
    public final ArrayList items = new ArrayList();

    // 項目
    public ArrayList folderItems;
    /**
     * Grid size, read from integer resources on each refresh that has items.
     */
    public int columns;
    public int rows;
    /**
     * Items per page, set as columns * rows in refreshFolder; 4 columns by 3 rows gives 12.
     */
    public int pageSize;
    public int pageCount;

    // イベント待ち?
    public boolean waitingForData = false;

    // イベント購読: データ取得完了
    @Subscribe
    public void subscribe(
            @NonNull
            ItemsLoadedEvent event
    ) {
        // 識別子が一致しない
        if (!TextUtils.equals(event.tag, "jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment")) {
            // Other requesters share the bus, so only replies carrying this class's own tag are
            // handled.
            return;
        }

        // 待ち状態解除
        waitingForData = false;

        // Diyフォルダのアイテムリストを生成
        folderItems = DiyFragment.makeShortcutItems(
                event.items,
                DEFAULT_FLAG,
                1,
                4
        );

        // 再描画
        refreshFolder();
    }

    // イベント購読: 待ち状態であれば再要求
    @Subscribe
    public void subscribe(
            @NonNull
            LoaderReadyEvent event
    ) {
        // イベント待ち?
        if (!waitingForData) {
            // Re-requests only while a request from refreshFolder is outstanding; once
            // ItemsLoadedEvent clears the flag, loader readiness is ignored.
            return;
        }

        // データ取得再試行
        BusProvider.getInstance().post(new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment"));
    }

    // イベント購読: DIYフォルダのアイテム変更時
    @Subscribe
    public void subscribe(
            @NonNull
            ItemChangedEvent event
    ) {
        // 種別が一致しない
        if (event.type != 4) {
            // Only change events of type 4 concern this folder.
            return;
        }

        // 非表示
        if (isHidden()) {
            // A hidden fragment skips both cache clearing and the redraw.
            return;
        }

        // コンテキスト取得
        Context context = getHostActivity();
        if (context == null) {
            return;
        }

        // キャッシュのクリア
        IconResolver.getInstance(context.getApplicationContext())
            .initProviders();
        // Icon providers and the image memory cache are reset so the redraw does not reuse icons
        // from before the change.
        PicassoManager.getInstance().clearMemoryCache();

        // 再描画
        refreshFolder();
    }

    // フォルダの更新(ヘッダ部とメイン部両方)
    public final void refreshFolder() {
        // 待ち状態
        if (folderItems == null) {
            // イベント待ち開始
            waitingForData = true;
            // イベント発行
            BusProvider.getInstance().post(
                    new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment")
            );
            // The view is left untouched here; the ItemsLoadedEvent handler calls refreshFolder
            // again once folderItems is set. Each call made while waiting posts another request.
            return;
        }

        // Contextの取得
        Context ctx = getHostActivity();
        if (null == ctx) {
            return;
        }

        // アプリケーションコンテキストの取得
        Context appCtx = ctx.getApplicationContext();

        // キャッシュのクリア
        IconResolver.getInstance(appCtx).initProviders();
        PicassoManager.getInstance().clearMemoryCache();

        // Viewの取得
        View view = getView();
        if (null == view) {
            // getView is null before onCreateView and after onDestroyView, so nothing can be
            // drawn.
            return;
        }

        // ヘッダ: タイトルの描画
        TextView title = view.findViewById(R.id.folder_title);
        if (title == null) {
            return;
        }

        // AppHelperの取得
        AppHelper2 ah = AppHelper2.getInstance(appCtx);

        // 自動テーマの適用
        Drawable icon = ah.getDrawableById(R.string.key_diy_parts_type_folder, R.string.theme_res_folder_background);
        // 自動テーマ無効化?
        boolean disableBlurTheme = icon == null;
        // テキストカラーの取得
        int textColor = ah.getColorById(R.string.key_diy_parts_type_folder, R.string.theme_res_folder_text_color);

        // タイトルテキストをわかりやすく書き換え
        title.setTypeface(null);
        // The typeface is reset to default here, and FontApplier then applies the configured font
        // to the title.
        title.setTextColor(textColor);
        title.setText(R.string.folder);

        FontApplier.getInstance(appCtx).apply(title);

        // レイアウト取得
        RelativeLayout Header = view.findViewById(R.id.folder_bg);
        RelativeLayout pageTextLeft = view.findViewById(R.id.folder_bg_left);
        RelativeLayout pageTextRight = view.findViewById(R.id.folder_bg_right);

        // 背景リセット
        Header.setBackground(null);
        // Padding and a width of -1 (MATCH_PARENT) are reset on every refresh, so sizing from an
        // earlier theme does not carry over. Header and pageTextRight are used without null
        // checks, so the layout must contain them.
        Header.setPadding(0, 0, 0, 0);
        Header.getLayoutParams().width = -1;
        Header.invalidate();

        // The left view only loses its background; its padding and width are not reset.
        pageTextLeft.setBackground(null);

        pageTextRight.setBackground(null);
        pageTextRight.setPadding(0, 0, 0, 0);
        pageTextRight.getLayoutParams().width = -1;
        pageTextRight.invalidate();

        // AutoThemeがある場合は適用
        if (disableBlurTheme) {
            // No folder background drawable came from the theme, so the side views get drawables
            // resolved from the key_diy_parts_type_folder preference. The left view uses the
            // folder button resource and the right view uses the folder close resource.
            pageTextLeft.setBackground(
                    FolderFragment.resolveIconDrawable(
                            appCtx,
                            ah,
                            PrefUtils.getString(
                                    appCtx,
                                    R.string.key_diy_parts_type_folder,
                                    null
                            ),
                            R.string.theme_res_folder_button
                    )
            );
            pageTextRight.setBackground(
                    FolderFragment.resolveIconDrawable(
                            appCtx,
                            ah,
                            PreferenceHelper.getPreferences(appCtx).getString(
                                    appCtx.getString(R.string.key_diy_parts_type_folder),
                                    null
                            ),
                            R.string.theme_res_folder_close
                    )
            );
        // そうでない場合はリッチテーマ適用
        } else {
            // With a theme drawable present, it becomes the header background and both side views
            // stay cleared.
            Header.setBackground(icon);
        }

        // アイテムリストの取得
        if (folderItems == null) {
            // イベント待ち開始
            waitingForData = true;
            // イベント発行
            BusProvider.getInstance().post(
                    new ItemsRequestEvent("jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment")
            );
            return;
        }

        // Contextの再取得
        ctx = getHostActivity();
        if (null == ctx) {
            return;
        }

        // アプリケーションコンテキストの取得
        appCtx = ctx.getApplicationContext();

        // 設定の取得
        Resources res = appCtx.getResources();
        columns = res.getInteger(R.integer.diy_folder_columns);
        rows = res.getInteger(R.integer.diy_folder_rows);
        // For example, 4 columns and 5 rows give 20 items per page.
        pageSize = columns * rows;

        // データ取得および購読
        AppHelper2 loader = new AppHelper2(27, this, appCtx);
        // The AppHelper2 instance is the Single's source and runs on an io thread. ContextHolder
        // receives the result on the main thread. Both are given this fragment and the application
        // context.
        Single single = Single.create(loader).subscribeOn(Schedulers.io());
        Scheduler scheduler = AndroidSchedulers.mainThread();
        ContextHolder consumer = new ContextHolder(26, this, appCtx);
        // Any failure while subscribing surfaces as a NullPointerException. A non-NPE cause is
        // wrapped with the message "subscribeActual failed".
        try {
            single.observeOn(scheduler).subscribe(consumer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    //アイテムスケール設定
    public final float getItemScale() {
        // The scale comes from the itemScale argument when arguments exist, otherwise from the
        // diy_item_scale value. With no host activity it is 1.0, which leaves sizes unchanged.
        Context ctx = getHostActivity();
        if (null == ctx) {
            return 1.0f;
        }
        Context appCtx = ctx.getApplicationContext();
        float baseScale = AnimUtils.getFloat(appCtx, R.string.diy_item_scale);
        Bundle arg = getArguments();
        if (arg == null) {
            return baseScale;
        }
        return arg.getFloat("itemScale", baseScale);
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        if (view == null) {
            return null;
        }
        if (getHostActivity() == null) {
            return view;
        }
        // Inflating without a parent container leaves the root without layout params, and then no
        // scaling is applied.
        if (view.getLayoutParams() == null) {
            return view;
        }

        // レイアウト高さとタイトルテキストサイズの設定
        RelativeLayout pageLayoutText = view.findViewById(R.id.folder_bg_left);
        // Heights are taken as fixed pixel values from the layout and truncated after scaling;
        // 50px at scale 0.75 gives 37.
        ViewGroup.LayoutParams pageLayoutParams = pageLayoutText.getLayoutParams();
        float pageLayoutTextHeight = pageLayoutParams.height;
        pageLayoutParams.height = (int) (pageLayoutTextHeight * getItemScale());

        TextView title = view.findViewById(R.id.folder_title);
        ViewGroup.LayoutParams titleParams = title.getLayoutParams();
        float titleHeight = titleParams.height;
        titleParams.height = (int) (titleHeight * getItemScale());

        PageIndicatorView indicator = view.findViewById(R.id.folder_page_indicator);
        ViewGroup.LayoutParams ipLp = indicator.getLayoutParams();
        float iconHeight = ipLp.height;
        ipLp.height = (int) (iconHeight * getItemScale());

        // getTextSize returns pixels, so the size is set back in COMPLEX_UNIT_PX to avoid a second
        // density conversion.
        float textSize = title.getTextSize();
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * getItemScale());

        return view;
    }

    @Override
    public final void onDestroy() {
        // Cancels pending image loads under FolderFragment's tag, which onPause and onResume also
        // use.
        super.onDestroy();

        // 画像リクエストをキャンセルする
        PicassoManager.getInstance().cancelTag(FolderFragment.TAG);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Contextの取得
        Context context = getHostActivity();
        // The subscription is disposed only while a host activity is available.
        if (null == context) {
            return;
        }

        // 購読解除
        // Disposable?
        if (subscription != null) {
            // Disposed?
            if (!subscription.isDisposed()) {
                // Disposing stops a pending result from reaching a view that no longer exists.
                subscription.dispose();
            }
        }
        // 参照の破棄
        subscription = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Contextの取得
        Context context = ContextUtils.getAttachedContext(this);
        if (null == context) {
            return;
        }

        // アクティブな画像リクエストを一時停止する
        try {
            // Picasso.get() throws IllegalStateException when it cannot build its singleton; the
            // pause is then skipped silently.
            Picasso.get().pauseTag(FolderFragment.TAG);
        } catch(IllegalStateException e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // アクティブな画像リクエストをリジュームする
        try {
            // Every resume also redraws, which posts a new item request if folderItems is still
            // null.
            Picasso.get().resumeTag(FolderFragment.TAG);
        } catch(IllegalStateException e) {
        }

        // 再描画
        refreshFolder();
    }

    /**
     * With no host activity, this returns before super.onStart and before bus registration.
     */
    @Override
    public final void onStart() {
        // コンテキスト
        Context ctx = getHostActivity();
        if (null == ctx) {
            return;
        }

        // 自動テーマを取得
        blurEnabled = AppHelper2.getInstance(ctx.getApplicationContext())
                .getBoolean2(
                        R.string.key_diy_parts_type_folder,
                        R.string.theme_res_folder_blur
                );

        // blurEnabled is set from the theme before the base class's onStart runs.
        super.onStart();

        // EventBus購読開始
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistering here pairs with the registration in onStart, so bus events reach this
        // fragment only while it is started.
        super.onStop();

        // EventBus購読終了
        BusProvider.getInstance().unregister(this);
    }
}
