package jp.co.evbelio.android.launcher.home.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.home.screen.ScreenController;
import jp.co.evbelio.android.launcher.model.db.HomeItem;

/**
 * What the old home's result handling offers its store set-up: the screens' controller, the space
 * check for an item about to be stored, and a package's icon name in a theme.
 */
public final class HomeActivityResultHandler {

    private HomeActivityResultHandler() {
    }

    public static ScreenController getHomeController(Context context) {
        return new ScreenController(context);
    }

    /** True when the item fits where it says on the stored screens. */
    public static boolean hasSpaceFor(Context context, ScreenController controller, HomeItem item, int margin) {
        return (controller != null ? controller : getHomeController(context)).isFree(item);
    }

    /** A package's name as a theme names its icon: lower case, dots as underscores (as IconLoader looks it up). */
    public static String toIconName(String packageName) {
        return packageName.toLowerCase(Locale.ENGLISH).replace(".", "_");
    }

    /** The old home's screens answering: a theme set in the theme preview (request 0) builds the home again in it. */
    public static void handle(Activity activity, int requestCode, Intent data) {
        if (requestCode == 0) {
            ((LauncherMain) activity).reloadHome();
        }
    }
}
