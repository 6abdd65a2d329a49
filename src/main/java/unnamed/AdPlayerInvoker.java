/*
 * Defers one of three WebViewAdPlayer static calls until invoke runs. mKind picks the call, and
 * the stored boolean is its argument.
 */
package unnamed;

import com.unity3d.ads.adplayer.WebViewAdPlayer;

public final class AdPlayerInvoker implements NoArgFunction {
    /** 種別 (0, 1, それ以外で呼び出すメソッドが変わる) */
    public final int mKind;

    public final boolean mArg;

    public AdPlayerInvoker(boolean arg, int kind) {
        mKind = kind;
        mArg = arg;
    }

    @Override
    public final Object invoke() {
        // Kind 0 calls a, 1 calls k, and any other value calls d.
        switch (mKind) {
            case 0: return WebViewAdPlayer.a(mArg);
            case 1: return WebViewAdPlayer.k(mArg);
            default: return WebViewAdPlayer.d(mArg);
        }
    }
}
