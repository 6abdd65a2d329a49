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
    /** The last activity's lifecycle, as the system drives it (a user leaving and coming back). */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> controller;

    private final StringBuilder trace = new StringBuilder();

    private void say(String line) {
        trace.append(line).append('\n');
        if (print) System.out.println(line);
    }

    public FirstRun(boolean print) {
        this.print = print;
    }

    /** The home screen (MainActivity) after a silent first run. */
    public static jp.co.evbelio.android.launcher.home.MainActivity home() throws Exception {
        FirstRun run = new FirstRun(false);
        Activity last = run.start();
        if (!(last instanceof jp.co.evbelio.android.launcher.home.MainActivity)) {
            throw new AssertionError("the first run did not reach the home:\n" + run.trace);
        }
        return (jp.co.evbelio.android.launcher.home.MainActivity) last;
    }

    /** Walks from the launcher entry to the home screen; returns the last activity started. */
    public Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // Android creates it at start
        // and its own Picasso and icon files (an earlier test's loader thread and files have ended with it)
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[] {com.squareup.picasso.Picasso.class.getDeclaredField("singleton"),
                unnamed.IconResolver.class.getDeclaredField("instance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        for (String field : new String[] {"handlersByType", "producersByType"}) { // a fresh process has a fresh bus
            java.lang.reflect.Field f = com.squareup.otto.Bus.class.getDeclaredField(field);
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(BusProvider.getInstance())).clear();
        }
        // a fresh install: the in-memory store (stubs/io/realm) of an earlier test's screens, which were never
        // destroyed and still hold it open, is gone, so setup's Realm.deleteRealm can run
        java.lang.reflect.Method drop = Class.forName("io.realm.RealmStore").getDeclaredMethod("drop", String.class);
        drop.setAccessible(true);
        drop.invoke(null, io.realm.Realm.getDefaultConfiguration().getPath());
        say("Application: " + app.getClass().getName() + "; API stand-in at " + System.getProperty("api.base"));
        // normal (install-time) permissions of the manifest, which Android grants at install
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        // no Play Store here: binding its billing service fails, as on a device without it
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        PackageManager pm = app.getPackageManager();
        for (String a : new String[] {"com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity",
                "com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity",
                "com.example.mail/.Main", "com.example.camera/.Main", "com.example.maps/.Main", "com.example.music/.Main"}) {
            ComponentName c = ComponentName.unflattenFromString(a);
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
                say("Nothing answers " + intent);
                break;
            }
            String name = ri.activityInfo.name;
            say("\n== " + intent + " -> " + name);
            Class<? extends Activity> type;
            try {
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                say("Stops here: " + name + " is not in the build yet.");
                break;
            }
            controller = Robolectric.buildActivity(type, new Intent(intent).setClassName(app, name)).setup();
            Activity activity = controller.get();
            last = activity;
            // the home screen is shown, not clicked through
            intent = walk(activity, app, !intent.hasCategory(Intent.CATEGORY_HOME));
            if (intent != null) {
                // the next screen covers this one: Android stops it (and destroys it once finished)
                controller.pause().stop();
                if (activity.isFinishing()) controller.destroy();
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
                say(activity.getClass().getSimpleName() + " opens a system screen: " + next);
                continue;
            }
            if (next != null) {
                say(activity.getClass().getSimpleName() + " starts " + next);
                return next;
            }
            if (activity.isFinishing()) {
                say(activity.getClass().getSimpleName() + " finished");
                return null;
            }
            View root = activity.getWindow().getDecorView();
            String screen = activity.getClass().getSimpleName() + fragments(activity);
            String shown = show(activity);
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
                say((click ? "Nothing to click on " : "Shown: ") + screen);
                return null;
            }
            say("click " + (forward.getId() == View.NO_ID ? forward.getClass().getSimpleName()
                    : app.getResources().getResourceEntryName(forward.getId())));
            forward.performClick();
        }
        return null;
    }

    /** The texts the activity shows, and a showing dialog's. */
    public static String show(Activity activity) {
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.add("dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        return shown.toString();
    }

    /** Saves and prints the screen (StartRun's walk on the home). */
    public void shot(Activity activity) throws Exception {
        String screen = activity.getClass().getSimpleName() + fragments(activity);
        save(activity.getWindow().getDecorView(), screen);
        System.out.println("-- " + screen + ": " + show(activity));
    }

    /**
     * Taps, as a user does, the icon under root that is tagged with the item's key (home, dock and
     * drawer icons carry it); returns the activity that the tap started, or null.
     */
    public static Intent tap(View root, String key) throws InterruptedException {
        View icon = root.findViewWithTag(key);
        if (icon == null) throw new AssertionError("No icon for " + key + " is shown");
        while (!icon.hasOnClickListeners() && icon instanceof ViewGroup && ((ViewGroup) icon).getChildCount() > 0) {
            View next = null; // the part of the icon that takes the tap
            for (int i = 0; i < ((ViewGroup) icon).getChildCount() && next == null; i++) {
                View child = ((ViewGroup) icon).getChildAt(i);
                if (child.hasOnClickListeners() || child instanceof ViewGroup) next = child;
            }
            if (next == null) break;
            icon = next;
        }
        Thread.sleep(350); // the app takes one tap per 300 ms
        icon.performClick();
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
