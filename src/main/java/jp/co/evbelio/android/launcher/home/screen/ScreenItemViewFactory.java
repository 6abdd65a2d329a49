/*
 * Builds the view for each item on a home screen page according to the item's type. Shortcut, app
 * and folder items go to a ScreenShortcutViewFactory, and widget items go to a WidgetViewFactory.
 * Each factory is created on first use and kept for later calls. A null item, an unknown type or a
 * factory that could not be built gives a plain empty View instead. The page indices set through
 * setPageIndex are handed to the chosen factory just before each view is built.
 */
package jp.co.evbelio.android.launcher.home.screen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.home.item.OnLoopingPagedItemLongClickListener;
import jp.co.evbelio.android.launcher.home.widget.WidgetViewFactory;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import java.lang.ref.WeakReference;

import unnamed.PageItemAdapter;

public class ScreenItemViewFactory implements ItemViewCreatable, Clearable {
    /**
     * ログ用タグ.
     */
    public static final String TAG = ScreenItemViewFactory.class.getName();

    /**
     * コンテキスト.
     */
    private final Context mContext;

    /**
     * 長押し用のリスナー.
     */
    private final OnLoopingPagedItemLongClickListener mLongClickListener;
    /**
     * フラグ.
     */
    private final boolean mAdded;
    /**
     * Together with mAdded, this is passed to the shortcut factory and decides which animation the
     * widget factory gets.
     */
    private final boolean mSkipAnim;

    /**
     * 表示倍率.
     */
    private float mScale;

    /**
     * ページ番号を格納する.
     */
    private int mPageIndex;
    /**
     * Both indices stay -1 until setPageIndex is called, and the factories receive whatever value
     * they hold at create time.
     */
    private int mCurrentPageIndex;

    /**
     * ショートカット作成ファクトリー.
     */
    private ScreenShortcutViewFactory mShortcutViewFactory;

    /**
     * ウィジェット作成ファクトリー.
     */
    private WidgetViewFactory mWidgetViewFactory;

    /**
     * コンストラクタ.
     *
     * @param context           コンテキスト
     * @param longClickListener 長押し用のリスナー
     * @param scale             表示倍率
     */
    public ScreenItemViewFactory(final Context context,
                                 final OnLoopingPagedItemLongClickListener longClickListener,
                                 final boolean added,
                                 final boolean skipAnim,
                                 final float scale) {
        Log.d(TAG);

        this.mContext = context;
        this.mShortcutViewFactory = null;
        this.mWidgetViewFactory = null;
        this.mLongClickListener = longClickListener;
        this.mAdded = added;
        this.mSkipAnim = skipAnim;
        this.mPageIndex = -1;
        this.mCurrentPageIndex = -1;
        this.mScale = scale;
    }

    /**
     * コンテキストを取得する.
     *
     * @return コンテキスト
     */
    protected Context getContext() {
        return this.mContext;
    }

    protected boolean getAdded() {
        return this.mAdded;
    }

    protected boolean getSkipAnim() {
        return this.mSkipAnim;
    }

    /**
     * 表示倍率を取得する.
     *
     * @return 表示倍率
     */
    protected float getScale() {
        return this.mScale;
    }

    /**
     * ページ番号を設定する.
     *
     * @param index ページ番号
     */
    public void setPageIndex(final int index, int currengIndex) {
        // These values are only stored here and reach a child factory on the next create call.
        this.mPageIndex = index;
        this.mCurrentPageIndex = currengIndex;
    }

    @Override
    public View create(final LifeCycleActivity activity, final Item item, final ViewGroup parent) {
        Log.d(TAG);

        View view;

        // A null item still yields a view, so callers always get something they can add to a
        // parent.
        if (item == null) {
            // アイテムが無効な場合はダミーを返す
            view = new View(activity);
        } else if (TextUtils.equals("shortcut", item.getType()) || TextUtils.equals("app", item.getType()) || TextUtils.equals("folder", item.getType())) {
            // ファクトリーの生成を行う
            if (this.mShortcutViewFactory == null) {
                // Creation is retried on each call while the field is null. When there is no
                // long-click listener it stays null, and every such item gets an empty View.
                this.mShortcutViewFactory = createShortcutViewFactory();
            }
            if (this.mShortcutViewFactory == null) {
                view = new View(activity);
            } else {
                // Page indices are pushed on every call, so a change made through setPageIndex
                // after the factory exists still takes effect.
                this.mShortcutViewFactory.setPageIndex(this.mPageIndex, this.mCurrentPageIndex);

                // ショートカットファクトリーから生成したViewを取得する
                view = this.mShortcutViewFactory.create(activity, item, parent);
            }
        } else if (TextUtils.equals("widget", item.getType())) {
            // ファクトリーの生成を行う
            if (this.mWidgetViewFactory == null) {
                // This follows the same lazy rule as the shortcut factory, and a missing
                // long-click listener also leaves this null.
                this.mWidgetViewFactory = createWidgetFactory();
            }
            if (this.mWidgetViewFactory == null) {
                view = new View(activity);
            } else {
                // The widget factory receives only this page's index, not the current page index.
                this.mWidgetViewFactory.setPageIndex(this.mPageIndex);

                // ウィジェットファクトリーから生成したViewを取得する
                view = this.mWidgetViewFactory.create(activity, item, parent);
            }
        } else {
            // 不明なタイプはダミーを返す
            view = new View(activity);
        }

        // The result is never null.
        return view;
    }

    @Override
    public void clear() {
        Log.d(TAG);

        // ショートカットファクトリーのクリア処理を行う
        if (this.mShortcutViewFactory != null) {
            // Only the shortcut factory is cleared, and the widget factory is left as it is.
            this.mShortcutViewFactory.clear();
        }
    }

    /**
     * ショートカット作成ファクトリーを構築する.
     *
     * @return ショートカット作成ファクトリー
     */
    protected ScreenShortcutViewFactory createShortcutViewFactory() {
        ScreenShortcutViewFactory shortcutViewFactory;

        // Without a long-click listener no factory is built, and the caller falls back to an empty
        // View.
        if (this.mLongClickListener == null) {
            // 長押し用リスナーはNGである
            shortcutViewFactory = null;
        } else {
            // ショートカット作成ファクトリーを構築する
            shortcutViewFactory = new ScreenShortcutViewFactory( //
                    this.mContext, //
                    this.mLongClickListener, //
                    this.mAdded, //
                    this.mSkipAnim //
            );
        }

        return shortcutViewFactory;
    }

    /**
     * ウィジェット作成ファクトリーを構築する.
     *
     * @return ウィジェット作成ファクトリー
     */
    protected WidgetViewFactory createWidgetFactory() {
        WidgetViewFactory widgetViewFactory;

        if (this.mLongClickListener == null) {
            // 長押し用リスナーはNGである
            widgetViewFactory = null;
        } else {
            // 追加時のアニメーション
            int animId;

            // skipAnim takes priority over added. For example, skipAnim true with added true gives
            // animation id 0, skipAnim false with added true gives created_item, and both false
            // gives fade_in.
            if (mSkipAnim) {
                animId = 0;
            } else if (this.mAdded) {
                animId = R.anim.created_item;
            } else {
                animId = R.anim.fade_in;
            }

            // ウィジェット作成ファクトリーを構築する
            widgetViewFactory = new WidgetViewFactory( //
                    this.mContext, //
                    new PageItemAdapter(new WeakReference<>(this.mLongClickListener.getActivity()), 1), // the widget's long press, as the page's items take it
                    animId, //
                    1.0f //
            );
        }

        return widgetViewFactory;
    }

    /**
     * Viewの追加アニメーションを構築する.
     *
     * @param context コンテキスト
     * @param view    Viewのインスタンス
     * @return Viewの追加時に実行するアニメーション
     */
    protected ObjectAnimator createViewAddAnimator(final Context context, final View view) {
        Log.d(TAG);

        ObjectAnimator animator;

        // This returns null until a shortcut, app or folder item has been created through create,
        // because only that path builds the shortcut factory.
        if (this.mShortcutViewFactory == null) {
            animator = null;
        } else {
            animator = this.mShortcutViewFactory.createViewAddAnimator(context, view);
        }

        return animator;
    }
}
