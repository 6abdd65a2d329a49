package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import jp.co.evbelio.android.launcher.R;

/**
 * Backgrounds of item icons: a themed press highlight (and, when asked, the same highlight for the
 * selected state), read from the given theme part (the home part by default).
 */
public final class ItemIconBackgroundFactory {
    public static final int PRESSED_COLOR = 0x33000000;

    public final Context context;
    public final int partKeyId;
    public Drawable pressed;

    public ItemIconBackgroundFactory(Context context) {
        this(context, R.string.key_parts_type_dock_frame);
    }

    public ItemIconBackgroundFactory(Context context, int partKeyId) {
        this.context = context;
        this.partKeyId = partKeyId;
    }

    public StateListDrawable createBackground(boolean selectable) {
        if (this.pressed == null) {
            this.pressed = new ColorDrawable(PRESSED_COLOR);
        }
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, this.pressed);
        if (selectable) {
            background.addState(new int[]{android.R.attr.state_selected}, this.pressed);
        }
        return background;
    }

    public StateListDrawable createDrawable(boolean selectable) {
        return createBackground(selectable);
    }

    public void clear() {
        this.pressed = null;
    }
}
