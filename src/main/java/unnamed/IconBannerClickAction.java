package unnamed;

import android.content.Intent;

import jp.co.evbelio.android.launcher.model.gson.ThemesDetailGson;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.ThemesActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A tap on a theme detail's icon banner: opens the theme's icon set in the theme gallery (display
 * type 4, with the icon id, the theme id and the banner's key). Nothing happens once the
 * activity is gone.
 */
public final class IconBannerClickAction implements Function0<Unit> {
    public final DetailFragment fragment;
    public final ThemesDetailGson.Detail detail;
    public final String uniqueKey;
    public final BaseActivity activity;

    public IconBannerClickAction(DetailFragment fragment, ThemesDetailGson.Detail detail, String uniqueKey, BaseActivity activity) {
        this.fragment = fragment;
        this.detail = detail;
        this.uniqueKey = uniqueKey;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        if (ActivityViewUtils.isUnavailable(activity)) {
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(activity, ThemesActivity.class);
        intent.putExtra("themeDisplayType", 4);
        intent.putExtra("iconId", detail.iconId);
        intent.putExtra("themeId", String.valueOf(detail.id));
        intent.putExtra("uniqueKey", uniqueKey);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
