package unnamed;

import android.view.View;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

/** Kind 17, the icon-set screen's download action: starts fetching what the download needs. */
public final class DownloadClickListener implements View.OnClickListener {
    public final IconSetDetailFragment fragment;
    public final int kind;

    public DownloadClickListener(IconSetDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.checkNetworkAndLoad();
    }
}
