/*
 * Serves as the base FrameLayout for launcher plus widgets: it routes touches through a
 * SwipeTouchHandler, refuses all touches in preview, and holds the theme package name and scale
 * that subclasses read. Subclasses override onAttach and onDetach as hooks, call resolveString to
 * choose the theme package and call scaleChildView to shrink preview children. isPageActive tells
 * whether a view is on the shown page of a live MainActivity with an empty back stack.
 */
package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.home.AbstractPagedView;
import jp.co.evbelio.android.launcher.home.LoopingPagedView;
import jp.co.evbelio.android.launcher.home.MainActivity;

import unnamed.ActivityViewUtils;
import jp.co.evbelio.android.launcher.popup.AnchorViewCompat;
import unnamed.PreferenceHelper;
import unnamed.SwipeTouchHandler;
import unnamed.ViewUtils;

/**
 * 通常ランチャーが直接使用するプラスウィジェットのViewGroupです。
 */
public class PlusWidgetView extends FrameLayout {
    /** スワイプ (ジェスチャ)操作に関するタッチイベントを処理します。 */
    public final SwipeTouchHandler touchHandler;

    /** プレビュー用フラグです。 */
    public boolean preview;

    /** ウィジェットのテーマパッケージ名が記録されます。 */
    @Nullable
    public String packageName;

    /** プレビューで使用されるウィジットスケール */
    public float scale;

    /**
     * このビューが属する LoopingPagedView のページが指定されたインデックスであり、
     * かつアクティビティが有効な状態であるかをチェックします。
     *
     * @param view このインスタンスの View です。
     * @param pageIndex 標的とするページインデックスです。
     * @return 条件を満たす場合は true 。それ以外は false 。
     */
    public static boolean isPageActive(final int pageIndex, @Nullable final View view) {
        // The nearest LoopingPagedView ancestor; when there is none, or its page index differs,
        // the result is false.
        final AbstractPagedView masterView = (LoopingPagedView) ViewUtils.findParent(view, LoopingPagedView.class);
        if (masterView != null && masterView.getPageIndex() == pageIndex) {
            final Context context = view.getContext();
            if (context instanceof MainActivity) {
                final MainActivity activity = (MainActivity) context;
                final int sdkInt = ActivityViewUtils.sdkInt;
                // True only for the shown page of a live MainActivity with nothing on its back
                // stack (no drawer, menu or edit screen over the home).
                if (!activity.isDestroyed() && activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * コンストラクタです。
     *
     * @param context このインスタンスが運用される Context
     */
    public PlusWidgetView(final Context context) {
        super(context);
        // A single handler is created per view, with this view as its target.
        touchHandler = new SwipeTouchHandler(context, this);
        preview = false;
    }

    /**
     * 長押しの取り消しをタッチハンドラにも通知します。
     */
    @Override
    public final void cancelLongPress() {
        super.cancelLongPress();
        // Pending handler work is cancelled as well, so the handler and the framework agree that
        // no long press is under way.
        touchHandler.cancelPending();
    }

    @Override
    public final void getWindowVisibleDisplayFrame(final Rect oInsets) {
        super.getWindowVisibleDisplayFrame(oInsets);
        // The frame from the window is then adjusted in place for this view.
        AnchorViewCompat.adjustWindowVisibleDisplayFrame(this, oInsets);
    }

    /**
     * サブクラスで必要に応じて実装します。
     */
    public void onAttach() {
        // noop
    }

    /**
     * サブクラスで必要に応じて実装します。
     */
    public void onDetach() {
        // noop
    }

    /**
     * プレビュー時はタッチイベントを処理しません。
     */
    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {

        // Returning false refuses the gesture from its first event, so neither the children nor
        // the handler see anything in preview.
        if (preview) {
            return false;
        }
        final boolean result = super.dispatchTouchEvent(event);
        // The handler sees each event after the children, whatever they returned.
        touchHandler.onTouchEnd(event);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Interception is off in preview; otherwise the handler decides whether to take the
        // gesture away from the children.
        return !preview && touchHandler.onInterceptTouch(ev);
    }

    /**
     * @param packageName 現在のウィジェットが適用されているテーマのパッケージ名です。
     */
    public void setPackageName(@Nullable final String packageName) {
        this.packageName = packageName;
    }

    public void setPreview(final boolean preview) {
        this.preview = preview;
    }

    /** 渡された View 内の子 View に対して、スケールを行います。
     *
     * @param parentView 親 View です。
     * @param changeView スケールする子 View の ID です。
     * @param scale View に適用するスケールです。
     */
    public static void scaleChildView(final View parentView, final int changeView, final float scale) {
        final View view = parentView.findViewById(changeView);
        if (view != null) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) stay
            // intact; *= truncates on int, so 45 × 0.5 gives 22.
            if (params.height > 0) {
                params.height *= scale;
            }
            if (params.width > 0) {
                params.width *= scale;
            }
            // Margins are scaled and truncated to int in the same way.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(
                        (int) (((ViewGroup.MarginLayoutParams) params).leftMargin * scale), (int) (((ViewGroup.MarginLayoutParams) params).topMargin * scale),
                        (int) (((ViewGroup.MarginLayoutParams) params).rightMargin * scale), (int) (((ViewGroup.MarginLayoutParams) params).bottomMargin * scale));
            }
        }
    }

    /**
     * 直接優先的に設定されているパッケージ名を解決します。
     *
     * @param context Contextインスタンスなど
     * @param resId リソースID
     * @return このインスタンス適用されるべきパッケージ名です。
     */
    public final String resolveString(final Context context, final int resId) {
        // An explicit packageName, as given to preview constructors, wins; otherwise the
        // preference named by resId is read, defaulting to this app's package.
        return this.packageName != null ? this.packageName :
                PreferenceHelper.getPreferences(context).getString(context.getString(resId), context.getPackageName());
    }


    /**
     * @return プレビュー時のウィジェットのスケール
     */
    public float getScale() {
        return scale;
    }

    /**
     * @param scale プレビュー時のウィジェットのスケール
     */
    public void setScale(final float scale) {
        this.scale = scale;
    }
}
