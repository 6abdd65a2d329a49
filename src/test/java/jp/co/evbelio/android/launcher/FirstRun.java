package jp.co.evbelio.android.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's first run as a user makes it (StartRun prints and saves it; tests start from it): the
 * manifest's Application, then the activity answering MAIN/LAUNCHER, with a few installed apps;
 * first-run setup walked as a user would (ticks the agreement boxes, taps the visible forward
 * button), following each activity the app starts up to the home screen, which is returned.
 */
public class FirstRun {
    private final File dir = new File("target/start");
    private final boolean print;
    private int shot;

    public FirstRun(boolean print) {
        this.print = print;
    }

    /** The home screen (MainActivity) after a silent first run. */
    public static jp.co.evbelio.android.launcher.home.MainActivity home() throws Exception {
        return (jp.co.evbelio.android.launcher.home.MainActivity) new FirstRun(false).start();
    }

    /** Walks from the launcher entry to the home screen; returns the last activity started. */
    public Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // Android creates it at start
        if (print) System.out.println("Application: " + app.getClass().getName() + "; API stand-in at " + System.getProperty("api.base"));
        // normal (install-time) permissions of the manifest, which Android grants at install
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        // no Play Store here: binding its billing service fails, as on a device without it
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        PackageManager pm = app.getPackageManager();
        for (String[] a : new String[][] {{"com.example.mail", "Mail"}, {"com.example.camera", "Camera"},
                {"com.example.maps", "Maps"}, {"com.example.music", "Music"}}) {
            ComponentName c = new ComponentName(a[0], a[0] + ".Main");
            shadowOf(pm).addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
            f.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(c, f);
        }
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity last = null;
        for (int n = 0; intent != null && n < 6; n++) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri == null) {
                if (print) System.out.println("Nothing answers " + intent);
                break;
            }
            String name = ri.activityInfo.name;
            if (print) System.out.println("\n== " + intent + " -> " + name);
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                if (print) System.out.println("Stops here: " + name + " is not in the build yet.");
                break;
            }
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, new Intent(intent).setClassName(app, name)).setup();
            Activity activity = controller.get();
            last = activity;
            // the home screen is shown, not clicked through
            intent = walk(activity, app, !intent.hasCategory(Intent.CATEGORY_HOME));
            if (activity.isFinishing()) {
                controller.pause().stop().destroy(); // as Android ends a finished activity (it leaves the app's bus)
            }
        }
        return last;
    }

    /** Shows, clicks forward until the activity starts another one; returns that intent or null. */
    public Intent walk(Activity activity, Application app, boolean click) throws Exception {
        String last = null;
        int waits = 0;
        for (int i = 0; i < 60; i++) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && app.getPackageManager().resolveActivity(next, 0) == null) {
                // a system screen (no such screen here): the user comes back to this one
                if (print) System.out.println(activity.getClass().getSimpleName() + " opens a system screen: " + next);
                continue;
            }
            if (next != null) {
                if (print) System.out.println(activity.getClass().getSimpleName() + " starts " + next);
                return next;
            }
            if (activity.isFinishing()) {
                if (print) System.out.println(activity.getClass().getSimpleName() + " finished");
                return null;
            }
            View root = activity.getWindow().getDecorView();
            String screen = activity.getClass().getSimpleName() + fragments(activity);
            List<String> shown = texts(root, new ArrayList<>());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shown.add("dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
            if (print && !(screen + shown).equals(last)) {
                save(root, screen);
                System.out.println("-- " + screen + ": " + shown);
                last = screen + shown;
            }
            View forward = click ? find(root, true) : null; // an agreement box to tick first
            if (forward == null && click) forward = find(root, false);
            if (forward == null && click && ++waits < 40) {
                continue; // a button may come later (the tutorial's waits for Play billing to time out)
            }
            if (forward == null) {
                if (print) System.out.println((click ? "Nothing to click on " : "Shown: ") + screen);
                return null;
            }
            if (print) System.out.println("click " + (forward.getId() == View.NO_ID ? forward.getClass().getSimpleName()
                    : app.getResources().getResourceEntryName(forward.getId())));
            forward.performClick();
        }
        return null;
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50); // work on Schedulers.io() posts back to the main thread
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String fragments(Activity activity) {
        if (!(activity instanceof FragmentActivity)) return "";
        StringBuilder s = new StringBuilder();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && s.indexOf(f.getClass().getSimpleName()) < 0) s.append('-').append(f.getClass().getSimpleName());
        }
        return s.toString();
    }

    /** The visible, enabled button of the screen a user taps to go on, or an unticked box. */
    private static View find(View v, boolean box) {
        if (!v.isShown() || v.getScaleX() == 0 || v.getAlpha() == 0) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            List<View> children = new ArrayList<>();
            for (int i = g.getChildCount() - 1; i >= 0; i--) children.add(g.getChildAt(i));
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ())); // topmost first, as touches go
            for (View child : children) {
                View f = find(child, box);
                if (f != null) return f;
            }
        }
        if (box) return v instanceof CompoundButton && !((CompoundButton) v).isChecked() && v.isEnabled() ? v : null;
        boolean button = (v instanceof Button && !(v instanceof CompoundButton)) || v.getClass().getSimpleName().equals("FloatingActionButton");
        return button && v.isEnabled() && v.hasOnClickListeners() && v.getId() != View.NO_ID ? v : null;
    }

    public static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    public void save(View root, String screen) throws Exception {
        int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, screen));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
