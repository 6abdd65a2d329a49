package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The content DetailFragment gives its icon banner's ComposeView: the composable IconBanner with the
 * icon set's id, the theme id text and the title; callback runs once it is shown, clickAction on a
 * tap. activity is the detail's screen.
 */
public final class IconBannerContent implements Function2<Composer, Integer, Unit> {
    public final BaseActivity activity;
    public final String iconId;
    public final String themeIdText;
    public final String title;
    public final Function0<Unit> callback;
    public final Function0<Unit> clickAction;

    public IconBannerContent(BaseActivity activity, String iconId, String themeIdText, String title,
            Function0<Unit> callback, Function0<Unit> clickAction) {
        this.activity = activity;
        this.iconId = iconId;
        this.themeIdText = themeIdText;
        this.title = title;
        this.callback = callback;
        this.clickAction = clickAction;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        IconBannerKt.IconBanner(iconId, themeIdText, title, callback, clickAction, composer, 0);
        return Unit.INSTANCE;
    }
}
