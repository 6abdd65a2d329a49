package unnamed;

import java.io.File;

import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;

/**
 * Posted to IconSetDetailFragment's view once an icon has been downloaded (TaskRunner kind 24):
 * kind 4 opens the icon's detail sheet on the new file, marked as not downloaded before
 * (IconDownloadAction opens it for a cached icon with true).
 */
public final class IconDetailRunnable implements Runnable {
    public final LoadCallback loadCallback;
    public final IconSetDetailGson.Detail detail;
    public final String iconName;
    public final File file;
    public final int kind;

    public IconDetailRunnable(LoadCallback loadCallback, IconSetDetailGson.Detail detail, String iconName, File file, int kind) {
        this.loadCallback = loadCallback;
        this.detail = detail;
        this.iconName = iconName;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        loadCallback.fragment.openDetailSheet(detail, iconName, file, false);
    }
}
