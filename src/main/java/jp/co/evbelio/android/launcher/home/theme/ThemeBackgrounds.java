package jp.co.evbelio.android.launcher.home.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.OldHelpers;

/**
 * Backgrounds that an old theme part gives the items it lays out.
 */
public final class ThemeBackgrounds {

    private ThemeBackgrounds() {
    }

    /**
     * An item's background in the part's look: the part's pressed highlight
     * ("pressed_application_background") while pressed, nothing otherwise.
     */
    public static Drawable getItemBackground(Context context, String part) {
        StateListDrawable background = new StateListDrawable();
        Drawable pressed = OldHelpers.getThemeDrawable(context, "pressed_application_background", part);
        if (pressed != null) {
            background.addState(new int[] { android.R.attr.state_pressed }, pressed);
        }
        return background;
    }
}
