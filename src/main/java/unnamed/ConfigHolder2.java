package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Sets the status-bar icon colour of an activity's window: dark icons (true) on the light
 * toolbar screens, light icons (false) on the home screen over the wallpaper.
 */
public final class ConfigHolder2 {

    private final WindowInsetsControllerCompat controller;

    public ConfigHolder2(Activity activity) {
        final Window window = activity.getWindow();
        this.controller = WindowCompat.getInsetsController(window, window.getDecorView());
    }

    public void apply(boolean lightStatusBars) {
        controller.setAppearanceLightStatusBars(lightStatusBars);
    }

    public void setEnabled(boolean lightStatusBars) {
        apply(lightStatusBars);
    }

    public void setEdgeToEdge(boolean lightStatusBars) {
        apply(lightStatusBars);
    }

    public void setFlag(boolean lightStatusBars) {
        apply(lightStatusBars);
    }

    public void setConfigEnabled(boolean lightStatusBars) {
        apply(lightStatusBars);
    }
}
