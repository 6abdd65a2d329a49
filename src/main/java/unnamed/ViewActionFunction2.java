/*
 * One-argument function over an AndroidComposeView, with its action picked by mKind. Kind 0 runs a
 * callback on the view's thread, kind 1 moves focus, kind 2 returns the saved-state registry, and
 * any other kind returns the scroll-capture flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.ui.platform.AndroidComposeView;
import kotlin.jvm.functions.Function1;

/**
 * ビューに対する操作を行う関数。
 */
public final class ViewActionFunction2 implements Function1 {
    /** 種別 (0 = UI スレッドで実行, 1 = フォーカス移動, 2 = 保存状態レジストリ取得, それ以外 = スクロールキャプチャ中かどうか) */
    public final int mKind;

    /** Composeコンポーネントの管理クラス */
    public final AndroidComposeView mComposeView;

    /**
     * コンストラクタ。
     *
     * @param composeView Composeコンポーネントの管理クラス
     * @param kind        種別
     */
    public ViewActionFunction2(AndroidComposeView composeView, int kind) {
        mKind = kind;
        mComposeView = composeView;
    }

    @Override
    public final Object invoke(Object action) {
        VoidResult unit = VoidResult.INSTANCE;
        AndroidComposeView composeView = mComposeView;
        switch (mKind) {
            case 0: {
                NoArgFunction function0 = (NoArgFunction) action;
                Class cls = AndroidComposeView.G0;
                Handler handler = composeView.getHandler();
                // The callback runs inline when the current thread's looper is the handler's
                // looper, and otherwise it is posted. A null handler compares as null, so on a
                // thread without a Looper the callback still runs inline. On a thread with a
                // Looper it is neither run nor posted.
                if ((handler != null ? handler.getLooper() : null) == Looper.myLooper()) {
                    function0.invoke();
                    return unit;
                }
                Handler handler2 = composeView.getHandler();
                if (handler2 != null) {
                    handler2.post(new RunnableAdapter(function0, 0));
                }
                return unit;
            }
            case 1: {
                FocusDir focusDir = (FocusDir) action;
                Class<?> cls = AndroidComposeView.G0;
                FocusManagerBase focusOwner = composeView.getFocusOwner();
                int direction = focusDir.value;

                // The focus owner must be a PopupConfig, or the cast throws.
                PopupConfig popupConfig = (PopupConfig) focusOwner;
                ComposeOwner root = (AndroidComposeView) popupConfig.owner;
                ContextSource contextSource = new ContextSource();
                contextSource.value = Boolean.FALSE;

                FocusTargetRef before = popupConfig.getActiveTarget();

                // moveFocus receives the embedded view's focus rect and a callback that records
                // into contextSource, which starts out as FALSE.
                Boolean previousBoolean = popupConfig.moveFocus(direction, root.getEmbeddedViewFocusRect(), new FocusMoveCallback(contextSource, direction));

                // The outcome is only inspected here. On every branch, case 1 returns the unit
                // value.
                if ((!ObjectUtils.areEqual(previousBoolean, Boolean.TRUE) || before == popupConfig.getActiveTarget()) && previousBoolean != null && contextSource.value != null) {
                    if (previousBoolean.booleanValue()) {
                        ((Boolean) contextSource.value).getClass();
                    }
                }
                return unit;
            }
            case 2: {
                OwnerScope scope = (OwnerScope) action;
                // Case 2 and the default case cast the argument to OwnerScope but otherwise ignore
                // it.
                return composeView.getSavedStateRegistry();
            }
            default: {
                OwnerScope scope = (OwnerScope) action;
                return composeView.getScrollCaptureInProgress();
            }
        }
    }
}
