package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import jp.co.evbelio.android.launcher.home.diy.DiySelectFragment;

/**
 * Lists the installed theme apps for the DIY selector (kind 19). Without a host the emitter gets
 * an error.
 */
public final class ThemeLoadCallable implements SingleOnSubscribe {
    public final DiySelectFragment fragment;
    public final int kind;

    public ThemeLoadCallable(DiySelectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        Context context = fragment.getHostActivity();
        if (context == null) {
            emitter.onError(new Exception());
            return;
        }
        emitter.onSuccess(AppHelper2.getThemeApps(context.getApplicationContext()));
    }
}
