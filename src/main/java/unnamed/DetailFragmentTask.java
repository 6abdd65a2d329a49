package unnamed;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

/**
 * Posted work of the icon-set screen. Kind 0: the consent or ad load failed, so the fetch ends
 * (checkLoadComplete). Kind 1: 1.5 s after the first fetch ended, the fetch is tried again.
 */
public final class DetailFragmentTask implements Runnable {
    public final IconSetDetailFragment fragment;
    public final int kind;

    public DetailFragmentTask(IconSetDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.checkLoadComplete();
                return;
            default:
                if (fragment.isAdded()) {
                    fragment.checkNetworkAndLoad();
                }
        }
    }
}
