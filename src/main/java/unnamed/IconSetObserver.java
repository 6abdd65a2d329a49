package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

/**
 * Loading of one icon of the icon-set screen. As the source (made with the app context), it tells
 * in the background whether the icon is already saved under downloaded_icons; as the observer
 * (kind 3), on the main thread, the loading view closes and, when the icon is not there yet and
 * the caller asked for it (requestsConsent), the fetch that the download needs starts.
 */
public final class IconSetObserver implements SingleOnSubscribe<Boolean>, SingleObserver<Boolean> {
    public final IconSetDetailFragment fragment;
    public final BaseActivity activity;
    public final String iconId;
    public final boolean requestsConsent;
    public final Context context;
    public final int kind;

    public IconSetObserver(IconSetDetailFragment fragment, boolean requestsConsent, BaseActivity activity, String iconId, Context context) {
        this.fragment = fragment;
        this.requestsConsent = requestsConsent;
        this.activity = activity;
        this.iconId = iconId;
        this.context = context;
        this.kind = 0;
    }

    public IconSetObserver(IconSetDetailFragment fragment, BaseActivity activity, String iconId, boolean requestsConsent, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.iconId = iconId;
        this.requestsConsent = requestsConsent;
        this.context = null;
        this.kind = kind;
    }

    @Override
    public final void subscribe(SingleEmitter<Boolean> emitter) {
        emitter.onSuccess(ComponentHolder.hasCachedIcon(context, fragment.iconId, iconId));
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onSuccess(Boolean saved) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.viewStateManager.hide(R.id.placeholder);
        if (!saved && requestsConsent) {
            fragment.checkNetworkAndLoad();
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (fragment.isAdded()) {
            fragment.viewStateManager.hide(R.id.placeholder);
        }
    }
}
