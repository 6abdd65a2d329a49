package jp.co.evbelio.android.launcher.oldgen;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.LauncherMain;
import jp.co.evbelio.android.launcher.drawer.DrawerParams;
import jp.co.evbelio.android.launcher.home.HomeSettings;
import jp.co.evbelio.android.launcher.model.db.DatabaseOpenHelper;
import jp.co.evbelio.android.launcher.model.db.ModelInitializer;

/** Test helper: the first home for the old-version tests. */
final class OldHomeStart {

    private OldHomeStart() {
    }

    /** The first home with the old store as its first launch sets it up, started by its explicit intent. */
    static LauncherMain start() throws Exception {
        // a fresh process: no old store, home or drawer state of an earlier test
        for (Class<?> c : new Class<?>[] {DatabaseOpenHelper.class, HomeSettings.class, DrawerParams.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        FirstRun.home();
        Application app = RuntimeEnvironment.getApplication();
        app.deleteDatabase("plushome.db"); // a fresh install: no old store of an earlier test
        ModelInitializer.initialize(app);
        LauncherMain main = Robolectric.buildActivity(LauncherMain.class,
                new Intent().setComponent(new ComponentName(app, LauncherMain.class))).setup().get();
        FirstRun.settle();
        return main;
    }
}
