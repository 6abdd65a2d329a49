package jp.co.evbelio.android.launcher;

import localapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Starting the app"): `mvn -B test -Dtest=StartRun`. Starts the app as
 * Android does - the manifest's Application, then the activity answering MAIN/LAUNCHER - with the API
 * stand-in running and a few installed apps, walks first-run setup as a user would (FirstRun), follows
 * each activity the app starts (the home screen is only shown), saves each screen it passes as
 * target/start/NN-Name.png and prints what it shows. It stops where an activity is not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.startLocal();
        new FirstRun(true).start();
        api.stop();
    }
}
