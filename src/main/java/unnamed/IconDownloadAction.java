/*
 * Handles a request for one icon of an icon set. If the icon is already cached, it opens the
 * detail sheet on the cached file. Otherwise it asks for confirmation in a dialog whose OK button
 * starts the download through a listener that gets the position, package, set detail and fragment.
 */
package unnamed;

import java.io.File;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

public final class IconDownloadAction {
    public final BaseActivity activity;
    public final IconSetDetailFragment fragment;
    public final IconSetDetailGson.Detail detail;

    public IconDownloadAction(IconSetDetailFragment fragment, BaseActivity activity, IconSetDetailGson.Detail detail) {
        this.fragment = fragment;
        this.activity = activity;
        this.detail = detail;
    }

    public final void confirmIconDownload(int iconPosition, String targetPackage) {
        // Cached icons are stored as downloaded_icons/<set id>/<base name of the package>.png in
        // the app's private directory; that file is passed to the detail sheet, with no dialog.
        if (ComponentHolder.getInstance().hasCachedIcon(activity, detail.id, targetPackage)) {
            File iconsDir = new File(activity.getDir("downloaded_icons", 0), detail.id);
            File iconFile = new File(iconsDir, ComponentHolder.iconBaseName(targetPackage) + ".png");
            fragment.openDetailSheet(detail, targetPackage, iconFile, true);
            return;
        }

        // No dialog is built on a destroyed activity.
        if (activity.isDestroyed()) {
            return;
        }
        String message = ComponentHolder.getInstance().hasCachedIcon(activity, detail.id, targetPackage)?
                fragment.getString(R.string.icon_download_done): fragment.getString(R.string.icon_download_start);

        ObfuscatedCodecHelper builder = new ObfuscatedCodecHelper(activity, R.style.AppTheme_Dialog_Alert);
        ((AlertDialogParams) builder.data).message = message;
        // Only the neutral OK button starts the download; cancel has no listener and only closes
        // the dialog.
        builder.setNeutralButton(android.R.string.ok, new DownloadClickListener(iconPosition, activity, targetPackage, detail, fragment));
        builder.setNegativeButton(android.R.string.cancel,null);
        builder.show();
    }
}
