package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import kotlin.jvm.functions.Function1;

// Library internals moved out of SystemBarStyler: its applySystemBarStyle was an inlined copy of
// androidx.activity's EdgeToEdge.enable (the per-API EdgeToEdgeApi30/29/28/26/Base set-up), which the
// method now calls. Not in the build (README, "Not in the build").
final class SystemBarStylerAndroidxActivity {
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
