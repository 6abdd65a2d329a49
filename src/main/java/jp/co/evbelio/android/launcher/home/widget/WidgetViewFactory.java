/*
 * Creates the view for one home-screen widget item, choosing by the item's composite key. If the
 * second key part matches one of the app's own widget names, that widget's view is built and
 * registered with the activity's PlusWidgetHost. If the second part is empty, the first part is
 * read as a system app widget id and hosted through AppWidgetHost. Each successfully built view
 * then gets grid layout parameters from the item, registration with the long-click adapter and an
 * optional start animation. Invalid keys, missing providers and anything thrown while building are
 * turned into an inflated error TextView. The page index must be set before create is called for
 * it to reach clock and recommend views.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.item.ItemViewCreatable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import unnamed.BaseActivity;
import unnamed.GridLayoutParams;
import unnamed.PageItemAdapter;

/**
 * ウィジェットViewを生成するクラス
 */
public class WidgetViewFactory implements ItemViewCreatable {

    /** タグ */
    public static final String TAG = WidgetViewFactory.class.getName();

    /** コンテキスト */
    private final Context mContext;

    /** アイテムアニメーションのリソースID */
    private final int mAnimId;

    /** スケール */
    private final float mScale;

    /** 時計ウィジェットキー */
    private final String mKeyClock;

    /** 検索ウィジェットキー */
    private final String mKeySearch;

    /** おすすめウィジェットキー */
    private final String mKeyRecommend;

    /** 写真立てウィジェットキー */
    private final String mKeyPhotoFrame;

    /** メモリブーストウィジェットキー */
    private final String mKeyMemoryRelease;

    /** ロングクリックリスナー */
    private final PageItemAdapter mLongClickListener;

    /** ページインデックス */
    private int mPageIndex;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param longClickListener 長押しイベントリスナー
     * @param animId アイテムアニメーションのリソースID
     * @param scale スケール
     */
    public WidgetViewFactory(Context context,
            PageItemAdapter longClickListener, int animId, float scale) {
        Log.d(TAG);

        mContext = context;
        // The widget names are resolved once here and compared against the second part of each
        // item key in create.
        mKeyClock = context.getString(R.string.widget_clock);
        mKeySearch = context.getString(R.string.widget_search);
        mKeyRecommend = context.getString(R.string.widget_recommend);
        mKeyPhotoFrame = context.getString(R.string.widget_photo_frame);
        mKeyMemoryRelease = context.getString(R.string.widget_memory_release);
        mLongClickListener = longClickListener;
        mAnimId = animId;
        mScale = scale;
    }

    /**
     * ページインデックスを設定する
     * @param pageIndex ページインデックス
     */
    public void setPageIndex(int pageIndex) {
        // The index is only read when a clock or recommend view is created, so views built earlier
        // keep the index they were given.
        mPageIndex = pageIndex;
    }

    @Override
    public View create(LifeCycleActivity activity, Item item, ViewGroup parent) {
        try {
            View view;
            // The application context is used for preferences and the animation, while the views
            // themselves are built with the activity.
            Context context = activity.getApplicationContext();

            // A null item gets an error view with no layout parameters and no long-click
            // registration.
            if (item == null) {
                return createErrorView(item, parent);
            }

            /* keyと一致するウィジェットを探す */
            String[] keys = CompositeKey.split(item.getKey(), 2);
            if (TextUtils.equals(mKeyClock, keys[1])) {
                // isDiy returns false in this class, so these DIY constructors, which take the
                // stored part type and the scale, run only in a subclass that overrides it.
                if (isDiy()) {
                    view = new ClockView((BaseActivity) activity,
                            Pref.s(context, R.string.key_diy_parts_type_clock), mScale);
                } else {
                    view = new ClockView((BaseActivity) activity);
                }
                ((ClockView) view).setPageIndex(mPageIndex);
                // Each plus widget is registered under its class TAG. Registration is skipped
                // unless the activity is a MainActivity with a PlusWidgetHost.
                putWidgetToHost(activity, ClockView.TAG, (PlusWidgetView) view);
            } else if (TextUtils.equals(mKeySearch, keys[1])) {
                if (isDiy()) {
                    view = new SearchView((BaseActivity) activity,
                            Pref.s(context, R.string.key_diy_parts_type_search), mScale);
                } else {
                    view = new SearchView((BaseActivity) activity);
                }
                putWidgetToHost(activity, SearchView.TAG, (PlusWidgetView) view);
            } else if (TextUtils.equals(mKeyRecommend, keys[1])) {
                if (isDiy()) {
                    view = new RecommendView((BaseActivity) activity,
                            Pref.s(context, R.string.key_diy_parts_type_recommend), mScale);
                } else {
                    view = new RecommendView(activity, mScale);
                }
                ((RecommendView) view).setPageIndex(mPageIndex);
                if (!isDiy()) {
                    // A preference flag records that the normal recommend widget has been created;
                    // the DIY path leaves it untouched.
                    Pref.set(mContext, R.string.key_recommend_widget_is_created, true);
                }
                putWidgetToHost(activity, RecommendView.TAG, (PlusWidgetView) view);
            } else if (TextUtils.equals(mKeyPhotoFrame, keys[1])) {
                view = new PhotoFrameView((BaseActivity) activity, item);
                putWidgetToHost(activity, PhotoFrameView.TAG, (PlusWidgetView) view);
            } else if (TextUtils.equals(mKeyMemoryRelease, keys[1])) {
                /* キーが一致した場合に専用のクラスを呼び出す */
                view = new MemoryReleaseView((BaseActivity) activity, item,
                        activity.getString(R.string.boost));
                // The view is tagged with the package name joined to the memory release key.
                view.setTag(CompositeKey.join(context.getPackageName(),
                        activity.getString(R.string.widget_memory_release)));
                putWidgetToHost(activity, MemoryReleaseView.TAG, (PlusWidgetView) view);
            } else {
                /* プラスウィジェット以外のAndroidウィジェットを設定する */

                /* キーに問題があればエラーViewを返す */
                if (TextUtils.isEmpty(keys[0]) || !TextUtils.isEmpty(keys[1])) {
                    return createErrorView(item, parent);
                }

                int appWidgetId;
                try {
                    // A first part of 42 gives id 42 and goes on to createView. A first part of 0
                    // or -3 fails the positive check, and a non-number such as abc fails parsing;
                    // each of these returns an error view.
                    appWidgetId = Integer.parseInt(keys[0]);
                } catch (NumberFormatException e) {
                    return createErrorView(item, parent);
                }

                /* ウィジェットIDが0以下のときはエラーViewを返す */
                if (appWidgetId <= 0) {
                    return createErrorView(item, parent);
                }
                view = createView(activity, appWidgetId, item, parent);
            }

            initializeLayoutParams(item, view);

            // The view and the item's uuid are handed to the adapter's notifyItemClick.
            if (mLongClickListener != null) {
                /* 長押しリスナーを登録 */
                mLongClickListener.notifyItemClick(view, item.getUuid());
            }

            // An animation id of 0 or less means no animation is started.
            if (mAnimId > 0) {
                /* アニメーションを適用 */
                view.startAnimation(AnimationUtils.loadAnimation(context, mAnimId));
            }

            return view;
        } catch (Throwable th) {
            // Anything thrown while building, including a failed cast of the activity, is logged
            // and replaced by an error view.
            Log.e(TAG, th);
            return createErrorView(item, parent);
        }
    }

    private void putWidgetToHost(LifeCycleActivity activity,
            String key, PlusWidgetView view) {
        // Only a MainActivity supplies a PlusWidgetHost. For any other activity, or when the host
        // is missing, the view is simply not registered.
        if (!(activity instanceof MainActivity)) {
            return;
        }
        PlusWidgetHost plusWidgetHost = ((MainActivity)activity).getPlusWidgetHost();
        if (plusWidgetHost == null) {
            return;
        }
        plusWidgetHost.put(key, view);
    }

    /**
     * アイテム情報にもとづきレイアウトパラメータの設定
     * @param v 対象とするView
     * @param item アイテムデータ
     */
    private void initializeLayoutParams(Item item, View v) {
        String[] keys = CompositeKey.split(item.getKey(), 2);

        GridLayoutParams layoutParams;
        // Only the app's own memory release widget, whose key pairs this package with the memory
        // release name, gets useItemSpacing set. All other items get the same grid values without
        // that flag.
        if (TextUtils.equals(keys[0], mContext.getPackageName())
                && TextUtils.equals(keys[1], mContext.getString(R.string.widget_memory_release))) {
            layoutParams = new GridLayoutParams(item.getType(),
                    item.getColIndex(), item.getRowIndex(),
                    item.getColSize(), item.getRowSize());
            layoutParams.useItemSpacing = true;
        } else {
            layoutParams = new GridLayoutParams(item.getType(),
                    item.getColIndex(), item.getRowIndex(),
                    item.getColSize(), item.getRowSize());
        }

        v.setLayoutParams(layoutParams);
    }

    /**
     * AndroidウィジェットのViewを生成して返す
     * @return AndroidウィジェットのView
     */
    private View createView(LifeCycleActivity activity, int appWidgetId, Item item,
            ViewGroup container) {
        if (item == null) {
            Log.d(TAG, "Item is null");
            return createErrorView(null, container);
        }
        Context context = activity.getApplicationContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A null provider info means the manager reports no provider for this id, and an error
        // view takes the slot.
        AppWidgetProviderInfo appWidgetInfo = manager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo == null) {
            Log.d(TAG, "AppWidgetProviderInfo is null");
            return createErrorView(item, container);
        }
        // The AppWidgetHost comes from MainActivity. With any other activity the cast throws, and
        // the catch in create returns an error view.
        AppWidgetHost widgetHost = ((MainActivity) activity).getWidgetHost();
        if (widgetHost == null) {
            Log.d(TAG, "AppWidgetHost is null");
            return createErrorView(item, container);
        }
        AppWidgetHostView hostView = widgetHost.createView(
                context, appWidgetId, appWidgetInfo);
        if (hostView == null) {
            Log.d(TAG, "AppWidgetHostView is null");
            return createErrorView(item, container);
        }
        // The id and provider info are set on the host view, and it is made long-clickable.
        hostView.setAppWidget(appWidgetId, appWidgetInfo);
        hostView.setLongClickable(true);
        return hostView;
    }

    private View createErrorView(Item item, ViewGroup parent) {
        // The layout is inflated against the parent for its layout parameters but not attached to
        // it.
        TextView view = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.widget_error, parent, false);

        // The message is built by Res.getString from the failed string, with the show and retry
        // strings as arguments.
        String message = Res.getString(mContext, R.string.failed,
                new int[]{ R.string.show, R.string.retry_remake });
        view.setText(message);

        // With an item, the error view takes the item's grid cell and long-click registration like
        // a real widget. A null item gives a bare view.
        if (item != null) {
            initializeLayoutParams(item, view);

            if (mLongClickListener != null) {
                /* 長押しイベントを登録 */
                mLongClickListener.notifyItemClick(view, item.getUuid());
            }
        }

        return view;
    }

    /**
     * DIYテーマ編集画面かどうかを取得する
     * @return DIYテーマ編集画面かどうかのフラグ
     */
    protected boolean isDiy() {
        // Returns false in this class. A subclass returning true switches create to the DIY
        // constructors and skips setting the recommend flag.
        return false;
    }
}
