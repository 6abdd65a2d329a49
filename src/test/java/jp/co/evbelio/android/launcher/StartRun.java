package jp.co.evbelio.android.launcher;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import jp.co.evbelio.android.launcher.home.MainActivity;

import localapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Starting the app"): `mvn -B test -Dtest=StartRun`. Starts the app as
 * Android does - the manifest's Application, then the activity answering MAIN/LAUNCHER - with the API
 * stand-in running and a few installed apps, walks first-run setup as a user would (FirstRun), follows
 * each activity the app starts, saves each screen it passes as target/start/NN-Name.png and prints
 * what it shows. On the home it answers the first dialog ("later"), after which the tutorial goes on by
 * itself to the theme store; back on the home it taps the phone app the setup put in the dock, opens
 * the drawer with the dock's drawer button and taps an app in it, printing what each tap starts. It
 * stops where an activity is not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    static final String PHONE = "com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity";
    static final String MAIL = "com.example.mail/com.example.mail.Main";
    static final String DRAWER = "jp.co.evbelio.android.launcher/jp.co.evbelio.android.launcher.ACTION_DRAWER";

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.startLocal();
        FirstRun run = new FirstRun(true);
        android.app.Activity last = run.start();
        if (last instanceof MainActivity) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            FirstRun.settle(); // the tutorial shows the drawer, which closes again, and goes on by itself to the theme store
            System.out.println("the home tutorial, answered \"later\": starts " + org.robolectric.Shadows.shadowOf(last.getApplication()).getNextStartedActivity());
            FirstRun.controller.pause().stop().restart().start().resume(); // the user comes back from the store
            FirstRun.settle();
            run.shot(last);
            System.out.println("tap the phone app in the dock: starts " + FirstRun.tap(last.findViewById(R.id.bottom), PHONE));
            System.out.println("tap the drawer button in the dock: starts " + FirstRun.tap(last.findViewById(R.id.bottom), DRAWER));
            run.shot(last);
            android.view.View drawer = last.getWindow().getDecorView();
            if (drawer.findViewWithTag(MAIL) == null) {
                System.out.println("The drawer shows no icon of Mail");
            } else {
                System.out.println("tap Mail in the drawer: starts " + FirstRun.tap(drawer, MAIL));
                run.shot(last);
            }
        }
        api.stop();
    }
}
