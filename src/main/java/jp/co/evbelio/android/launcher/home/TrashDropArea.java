/*
 * Shows a trash icon while a drag runs and deletes whatever is dropped on it. onDrag loads the
 * themed icon into a cached StateListDrawable and slides it down from above the top edge. onOver
 * and onOut toggle its selected state and tint the drag projection. onDrop and both cancel paths
 * slide it back out. addRelation removes the dropped Item or Page from Realm and adjusts the
 * stored start-page index and page count. mAnimator holds one animation at a time, and
 * mTrashDrawable is reused across drags until clear() drops it.
 */
package jp.co.evbelio.android.launcher.home;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.drag.DragListener;
import jp.co.evbelio.android.launcher.home.drag.DragTarget;
import jp.co.evbelio.android.launcher.home.drag.DropArea;
import jp.co.evbelio.android.launcher.home.edit.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;
import jp.co.evbelio.android.launcher.old.home.deco.Stamp;
import jp.co.evbelio.android.launcher.old.image.PhotoFrameView;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * ゴミ箱アイコンDropArea
 */
class TrashDropArea extends DropArea implements DragListener, Clearable{

    /** ログ用TAG */
    public static final String TAG = "jp.co.evbelio.android.launcher.home.TrashDropArea";

    /** 弱参照のActivity */
    public final WeakReference<LifeCycleActivity> mActivityReference;

    /** ゴミ箱のドロアブル */
    @Nullable
    private StateListDrawable mTrashDrawable;

    /** animator */
    @Nullable
    private ValueAnimator mAnimator;

    /** ゴミ箱に重なった時の色 */
    @ColorInt
    private final int mHoveredColor;

    /** テーマ変更の場合 */
    private final boolean mChangeTrashTheme;

    /** ステータスバー高さ */
    private final int mStatusBarHeight;

    /**
     * デフォルトコンストラクタ
     * @param viewGroup 登録先ViewGroup
     * @param groupName グループ名
     * @param activity LifeCycleActivity
     * @param changeTrashTheme テーマ変更の場合
     */
    TrashDropArea(final String groupName, final View viewGroup, final LifeCycleActivity activity, final boolean changeTrashTheme) {
        super(groupName, viewGroup, activity.getLifeCycle());
        Log.d(TAG);
        // Held weakly, so each callback first reads it back and returns early when
        // ViewCompat.isDestroyed reports the activity unusable.
        this.mActivityReference = new WeakReference<>(activity);
        this.mTrashDrawable = null;
        this.mAnimator = null;
        // Resolved once and applied in onOver as a MULTIPLY tint on the dragged view's projection.
        this.mHoveredColor = ContextCompat.getColor(activity.getApplicationContext(), R.color.accentColor);
        this.mChangeTrashTheme = changeTrashTheme;
        // Cached once; it is the resting translationY of the shown icon, so the icon ends just
        // below the status bar.
        this.mStatusBarHeight = ViewCompat.getStatusBarHeight(this.getApplicationContext());
    }

    @Override
    public String getType() {
        // Identifies this drop area by the trash fragment's tag string rather than its own TAG.
        return TrashFragment.TAG;
    }

    /**
     * ドラッグ開始時処理
     *
     * @param target DragTarget
     */
    public void onDrag(final DragTarget target) {
        Log.d(TAG);
        LifeCycleActivity activity = this.mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        Window window = activity.getWindow();

        // ステータスバー背景を非表示にする
        View view = activity.findViewById(R.id.status_background);
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        Rect statusBarRect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(statusBarRect);

        // Nothing is animated if the registered view is not an ImageView.
        ImageView trashView = this.getView(ImageView.class);
        if (trashView == null) {
            return;
        }
        Context appContext = this.getApplicationContext();
        // The icon is reloaded only when the view has no drawable yet, or when theme mode is on
        // and the key_updated_trash preference says the trash theme changed.
        if ((trashView.getDrawable() == null)
                || (this.mChangeTrashTheme && Pref.b(appContext, R.string.key_updated_trash, false))) {
            ThemeLoader themeLoader = ThemeLoader.getInstance(appContext);
            // テーマが存在する場合はテーマを読み込む
            ThemeLoader.Theme theme = null;
            if (this.mChangeTrashTheme) {
                theme = themeLoader.loadTheme(R.string.key_parts_type_trash);
            }
            // With no theme, or a theme without a package name, drawables come from the app's own
            // package.
            String packageName = (theme != null) ? theme.packageName : null;
            if (TextUtils.isEmpty(packageName)) {
                packageName = appContext.getPackageName();
            }
            Drawable trashDrawable = themeLoader.loadDrawable(packageName, R.string.key_theme_ic_trash_default);
            // Falls back to the older default-icon key when the current one yields nothing.
            if (trashDrawable == null) {
                trashDrawable = themeLoader.loadDrawable(packageName, R.string.key_theme_ic_trash_old);
            }
            // The StateListDrawable is built once and reused by later drags until clear() drops it
            // or the updated-trash flag asks for the new theme.
            if ((this.mTrashDrawable == null)
                    || (this.mChangeTrashTheme && Pref.b(appContext, R.string.key_updated_trash, false))) {
                // Order of addState matters: StateListDrawable uses the first matching state, and
                // WILD_CARD matches everything, so the selected entry must be added before it.
                this.mTrashDrawable = new StateListDrawable();
                {
                    Drawable d = themeLoader.loadDrawable(packageName, R.string.key_theme_ic_trash_selected);
                    this.mTrashDrawable.addState(new int[]{android.R.attr.state_selected}, d);
                }
                {
                    this.mTrashDrawable.addState(StateSet.WILD_CARD, trashDrawable);
                }
                // フェードインを設定する
                // アニメーションが有効な場合だけfadeDurationを変更
                PerformanceController performanceController = PerformanceController.getInstance(appContext);
                // Cross-fade between normal and selected icons is set only on devices that are not
                // low-spec and have animation enabled; otherwise StateListDrawable keeps its
                // default of no fade.
                if (!performanceController.isLowSpec()
                        && performanceController.isAnimation()) {
                    Resources resources = appContext.getResources();
                    int fadeDuration = resources.getInteger(R.integer.duration_short);
                    this.mTrashDrawable.setEnterFadeDuration(fadeDuration);
                    this.mTrashDrawable.setExitFadeDuration(fadeDuration);
                }
            }
            trashView.setImageDrawable(this.mTrashDrawable);
            // The flag is cleared only after both checks above have read it as true, so later
            // drags reuse the cached drawable instead of rebuilding.
            if (this.mChangeTrashTheme && Pref.b(appContext, R.string.key_updated_trash, false)) {
                Pref.set(appContext, R.string.key_updated_trash, false);
            }
        }
        // Each drag starts with the unhovered icon; onOver sets it selected.
        trashView.setSelected(false);

        // 表示アニメーション
        this.startAnimation(appContext, trashView, true);
    }

    /**
     * ドロップ時処理
     *
     * @param target DragTarget
     */
    public void onDrop(final DragTarget target) {
        Log.d(TAG);
        final LifeCycleActivity activity = this.mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        // ステータスバー背景を表示する
        View view = activity.findViewById(R.id.status_background);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        ImageView trashView = this.getView(ImageView.class);
        if (trashView == null) {
            return;
        }
        // 非表示アニメーション
        this.startAnimation(this.getApplicationContext(), trashView, false);
    }

    public void onComplete(final DragTarget target) {
        Log.d(TAG);
        super.onComplete(target);
        Context appContext = this.getApplicationContext();
        // If the view is missing, the rect stays all zeros, so the translation below starts at 0.
        Rect trashGlobalVisibleRect = new Rect();
        final View trashView = this.getView();
        if (trashView != null) {
            trashView.getGlobalVisibleRect(trashGlobalVisibleRect);
        }

        // The dropped target's cancel animation is described here rather than run: scale goes from
        // 1 to trash_item_scale with pivotY 0 (top edge), alpha rises from the dragged alpha to 1,
        // and translationY moves from the trash icon's global top down to 0.
        float alpha = Res.getFloat(appContext, R.string.dragged_target_alpha);
        float scale = Res.getFloat(appContext, R.string.trash_item_scale);
        List<PropertyValuesHolder> propertyValuesHolderList = new ArrayList<>();
        propertyValuesHolderList.add(PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale));
        propertyValuesHolderList.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale));
        propertyValuesHolderList.add(PropertyValuesHolder.ofFloat("pivotY", 0f));
        propertyValuesHolderList.add(PropertyValuesHolder.ofFloat(View.ALPHA, alpha, 1f));
        propertyValuesHolderList.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, trashGlobalVisibleRect.top, 0f));
        target.getInfo().dropCancelPropertyValuesHolders = propertyValuesHolderList;
        Page page = target.getInfo().getModel(Page.class);
        // A refresh event carrying the page index is posted only when the dropped model is a Page.
        if (page != null) {
            BusProvider.getInstance().post(new ScreenFragment.Event(R.string.refresh, page.getIndex()));
        }
    }

    /** ドラッグキャンセル */
    public void onCancel(final DragTarget target) {
        Log.d(TAG);
        super.onCancel(target);
        // Non-null targets reuse onDrop, which restores the status bar background and slides the
        // icon out.
        if (target == null) {
            return;
        }
        // ゴミ箱を非表示にする
        this.onDrop(target);
    }

    /** ドラッグキャンセル(別領域に取り込まれた) */
    public void onCancelledInOther(final DragTarget target) {
        Log.d(TAG);
        super.onCancelledInOther(target);
        // Same handling as onCancel when another area took the drop.
        if (target == null) {
            return;
        }
        // ゴミ箱を非表示にする
        this.onDrop(target);
    }

    /**
     * 表示/非表示アニメーション
     *
     * @param context context
     * @param imageView 対象のView
     * @param show 表示か非表示か
     */
    private void startAnimation(final Context context, final ImageView imageView, final boolean show) {
        float from;
        float to;

        // Any previous animator is handed to Anim.clear before being replaced, so a hide started
        // mid-show takes over from it.
        if (this.mAnimator != null) {
            Anim.clear(this.mAnimator);
        }
        // Example: measured height 120 and status bar height 72 give show from -120 to 72,
        // starting fully above the top edge; hide runs from 72 to -120.
        if (show) {
            from = -imageView.getMeasuredHeight();
            to = this.mStatusBarHeight;
        } else {
            from = this.mStatusBarHeight;
            to = -imageView.getMeasuredHeight();
        }
        // Set before start so the view does not draw one frame at its previous offset.
        imageView.setTranslationY(from);
        this.mAnimator = ValueAnimator.ofFloat(from, to);
        if (this.mAnimator == null) {
            return;
        }
        Resources resources = context.getResources();

        // Duration and deceleration factor come from resources, so show and hide share the same
        // timing.
        this.mAnimator.setDuration(resources.getInteger(R.integer.duration_medium));
        float factor = Res.getFloat(context, R.string.factor_medium);
        this.mAnimator.setInterpolator(new DecelerateInterpolator(factor));
        this.mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
                imageView.setTranslationY((float) animation.getAnimatedValue());
            }
        });
        // Only the hide animation makes the view INVISIBLE, and only once it has reached its
        // off-screen end.
        if (!show) {
            this.mAnimator.addListener(new Anim.AnimatorListener() {
                                           @Override
                                           public void onAnimationEnd(@NonNull final Animator animation) {
                                               Log.d(TAG);
                                               imageView.setVisibility(View.INVISIBLE);
                                           }
                                       }
            );
        }
        // Made visible before starting so the slide-in is seen; for a hide it is already visible.
        imageView.setVisibility(View.VISIBLE);
        this.mAnimator.start();
    }

    /**
     * ドラッグ移動中処理
     *
     * @param x 座標
     * @param y 座標
     * @param target DragTarget
     * @param view ドラッグ中のViewのプロジェクター
     */
    @Override
    public void onOver(final int x, final int y, @NonNull final DragTarget target, @NonNull final ImageView view) {
        Log.d(TAG);
        super.onOver(x, y, target, view);
        final View trashView = this.getView();
        if (trashView != null) {
            // Selecting the view switches the StateListDrawable to its selected icon.
            trashView.setSelected(true);
        }
        // The tint marks the dragged item as about to be deleted; onOut clears it.
        view.setColorFilter(this.mHoveredColor, PorterDuff.Mode.MULTIPLY);
    }

    /** ドラッグ中処理 */
    public void onMove(final float x, final float y) {
    }

    /**
     * ドラッグ中の処理 OUT
     *
     * @param x 座標
     * @param y 座標
     * @param target DragTarget
     * @param view ドラッグ中のViewのプロジェクター
     */
    @Override
    public void onOut(final int x, final int y, @NonNull final DragTarget target, @NonNull final ImageView view) {
        Log.d(TAG);
        super.onOut(x, y, target, view);
        final View trashView = this.getView();
        if (trashView != null) {
            // Returns the icon to its normal state and removes the hover tint from the projection.
            trashView.setSelected(false);
        }
        view.clearColorFilter();
    }

    /**
     * 情報
     */
    @NonNull
    public DropArea.Info getInfo() {
        Log.d(TAG);
        // A fresh empty Info is built on every call.
        return new DropArea.Info();
    }

    /**
     * 追加
     *
     * @param activity Activity
     * @param target DragTarget
     * @return View
     */
    public View addView(final LifeCycleActivity activity, @NonNull final DragTarget target) {
        Log.d(TAG);
        // No new view is created; the dragged view itself is returned.
        return target.getView();
    }

    /**
     * ドロップされたアイテムまたはページを削除
     *
     * @param realm Realm
     * @param target DragTarget
     * @return 成功した場合true
     */
    public boolean addRelation(@NonNull final Realm realm, @NonNull final DragTarget target) {
        Log.d(TAG);
        LifeCycleActivity activity = this.mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return false;
        }
        Context appContext = this.getApplicationContext();
        DragTarget.Info info = target.getInfo();
        // A target without a uuid deletes nothing and reports failure.
        if (TextUtils.isEmpty(info.uuid)) {
            return false;
        }
        {
            Item model = info.getModel(Item.class);
            if (model != null) {
                // The managed Item is looked up by uuid in this realm; if it is already gone the
                // drop fails.
                Item item = realm.where(Item.class).equalTo("uuid", model.getUuid()).findFirst();
                if (item == null) {
                    return false;
                }
                // Files the item owns are deleted before its record, while the dragged model can
                // still be read.
                PhotoFrameView.deleteOwnedFile(appContext, model);
                item.deleteFromRealm();
                return true;
            }
        }
        {
            Page page = info.getModel(Page.class);
            // A target that is neither Item nor Page reports success without changing anything.
            if (page == null) {
                return true;
            }
            // Keeps the start page pointing at the same screen. Example with stored index 3:
            // deleting page 3 resets it to 0, deleting page 1 moves it to 2, and deleting page 5
            // leaves it at 3. After a reset to 0 the later shift does not apply, because 3 < 0 is
            // false.
            int oldInitialScreenPageIndex = Pref.iWithDefaultId(appContext, R.string.key_screen_page_initial_index, R.integer.screen_page_initial_index_default);
            if (page.getIndex() == oldInitialScreenPageIndex) {
                Pref.set(appContext, R.string.key_screen_page_initial_index, 0);
            }
            // The grid's current width is passed to Stamp.screenDelete, so the grid must already
            // be laid out.
            DecoLoopingPagedView pagedView = activity.findViewById(R.id.grid);
            Stamp.screenDelete(realm, page.getIndex(), pagedView.getWidth());
            if (page.getIndex() < oldInitialScreenPageIndex) {
                Pref.set(appContext, R.string.key_screen_page_initial_index, oldInitialScreenPageIndex - 1);
            }
            // The stored page count is decremented only when Page.remove reports success.
            boolean ret = Page.remove(appContext, realm, page.getUuid(), 1);
            if(ret) {
                int oldPageSize = Pref.iWithDefaultId(appContext, R.string.key_screen_page_size, R.integer.screen_page_size_default);
                Pref.set(appContext, R.string.key_screen_page_size, oldPageSize - 1);
            }
            return ret;
        }
    }

    /**
     * クリア
     */
    public void clear() {
        Log.d(TAG);
        // Only the cache is dropped; the next onDrag that reaches the reload branch builds a new
        // drawable.
        this.mTrashDrawable = null;
    }
}
