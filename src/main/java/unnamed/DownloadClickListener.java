/*
 * Serves two click paths over one IconSetDetailFragment. As a view listener it asks the fragment
 * to check the network and load. As a dialog listener it hands the stored activity, set detail,
 * icon URL and icon position to the fragment's downloadIcon. Neither onClick reads kind, so the
 * path taken depends only on which listener interface the caller registers.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;

/**
 * Kind 17, the icon-set screen's download action: starts fetching what the download needs.
 * Kind 0, OK in IconDownloadAction's confirm dialog: downloads the icon at iconUrl for the set.
 */
public final class DownloadClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final IconSetDetailFragment fragment;
    public final int kind;

    public int iconPosition;
    public BaseActivity activity;
    public String iconUrl;
    public IconSetDetailGson.Detail detail;

    /**
     * Chains to the two-argument constructor with kind 0, then fills in the fields that the dialog
     * path reads.
     */
    public DownloadClickListener(int iconPosition, BaseActivity activity, String iconUrl, IconSetDetailGson.Detail detail, IconSetDetailFragment fragment) {
        this(fragment, 0);
        this.iconPosition = iconPosition;
        this.activity = activity;
        this.iconUrl = iconUrl;
        this.detail = detail;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not read, so any button this listener is attached to starts the
        // download.
        fragment.downloadIcon(activity, detail, iconUrl, iconPosition);
    }

    public DownloadClickListener(IconSetDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only the fragment is read here; the download fields stay at their defaults when the
        // two-argument constructor was used.
        fragment.checkNetworkAndLoad();
    }
}
