package unnamed;

import android.content.Context;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.IconSetDetailGson;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;

/**
 * The download of one icon of an icon set (iconName, from set iconSetId). The saved file goes on
 * through BitmapSaveTask; a failed load or save ends in onFailed, which tells the user.
 */
public final class LoadCallback {
    public final IconSetDetailFragment fragment;
    public final IconSetDetailGson.Detail detail;
    public final String iconSetId;
    public final int themeId;
    public final Context context;
    public final String iconName;

    public LoadCallback(IconSetDetailFragment fragment, IconSetDetailGson.Detail detail, String iconSetId, int themeId, Context context, String iconName) {
        this.fragment = fragment;
        this.detail = detail;
        this.iconSetId = iconSetId;
        this.themeId = themeId;
        this.context = context;
        this.iconName = iconName;
    }

    public final void onFailed() {
        NodeUtils.showToast(context, context.getString(R.string.icon_download_failed));
    }
}
