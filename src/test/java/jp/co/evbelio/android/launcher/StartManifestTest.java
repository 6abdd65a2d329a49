/*
 * Checks the start wiring the manifest declares: the Application class, the launch intent
 * resolving to Launcher, and MAIN plus HOME within the package resolving to MainActivity. The
 * second test inflates three layouts by their raw ids under the app theme. It checks that each
 * view id the setup fragments look up is there with the expected type.
 */
package jp.co.evbelio.android.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path as Android finds it: the manifest's entry activities and the setup screens' views. */
@RunWith(RobolectricTestRunner.class)
public class StartManifestTest {

    @Test
    public void launcherAndHomeActivitiesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        // the manifest's Application, which MainActivity asks for the cached FirebaseMessaging
        assertTrue(context instanceof jp.co.evbelio.android.plushome.lib.v3.Application);
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage picks the activity declaring MAIN with LAUNCHER; its component
        // names the class Android opens first.
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        assertEquals("jp.co.evbelio.android.launcher.Launcher", launch.getComponent().getClassName());
        // Launcher.launchHome sends MAIN + HOME to its own package
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(context.getPackageName());
        // setPackage limits resolution to this app, so another installed home cannot be the match.
        assertEquals("jp.co.evbelio.android.launcher.home.MainActivity",
                pm.resolveActivity(home, 0).activityInfo.name);
    }

    @Test
    public void setupLayoutsHoldTheViewsTheFragmentsLookUp() {
        // Material views such as FloatingActionButton read theme attributes while inflating, so
        // the layouts are inflated under the app theme rather than the bare application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // TutorialFragment
        View tutorial = inflater.inflate(2131493029, null);
        // instanceof also fails when findViewById returns null, so each check covers both presence
        // and type.
        assertTrue(tutorial.findViewById(2131297451) instanceof TextView);
        assertTrue(tutorial.findViewById(2131296517) instanceof CheckBox);
        assertTrue(tutorial.findViewById(2131296759) instanceof FloatingActionButton);
        // TutorialAdNoticeFragment
        View notice = inflater.inflate(2131493030, null);
        assertTrue(notice.findViewById(2131296366) instanceof FloatingActionButton);
        assertTrue(notice.findViewById(R.id.image) instanceof ImageView);
        // TrashFragment casts its root to ImageView
        assertTrue(inflater.inflate(2131493028, null) instanceof ImageView);
    }
}
