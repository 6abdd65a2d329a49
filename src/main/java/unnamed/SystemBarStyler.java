package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import kotlin.jvm.functions.Function1;

public abstract class SystemBarStyler {
    public static final int LIGHT_SCRIM_COLOR = Color.argb(230, 255, 255, 255);
    public static final int DARK_SCRIM_COLOR = Color.argb(128, 27, 27, 27);

    public static final void applySystemBarStyle(BaseActivity baseActivity, BarStyle statusBarStyle, BarStyle navigationBarStyle) {
        View decorView = baseActivity.getWindow().getDecorView();
        decorView.getClass();
        Function1 statusDarkDetector = statusBarStyle.darkModeDetector;
        Resources resources = decorView.getResources();
        resources.getClass();
        boolean statusBarDark = ((Boolean) statusDarkDetector.invoke(resources)).booleanValue();
        Function1 navigationDarkDetector = navigationBarStyle.darkModeDetector;
        Resources resources2 = decorView.getResources();
        resources2.getClass();
        boolean navigationBarDark = ((Boolean) navigationDarkDetector.invoke(resources2)).booleanValue();
        int i = Build.VERSION.SDK_INT;
        BaseLoader baseLoader = i >= 30 ? new Api30BarStyler() : i >= 29 ? new Api29BarStyler() : i >= 28 ? new Api28BarStyler() : i >= 26 ? new Api26BarStyler() : new LegacyBarStyler();
        Window window = baseActivity.getWindow();
        window.getClass();
        baseLoader.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window window2 = baseActivity.getWindow();
        window2.getClass();
        baseLoader.adjustLayoutInDisplayCutoutMode(window2);
    }
}
