package jp.co.evbelio.android.launcher.theme;

import android.content.Context;

import unnamed.BackgroundTask;

// A line of ThemesActivity.onCreate (moved out verbatim): BackgroundTask has no kind 4 and no
// Runnable form, and what that start-up work did is in no file.
// Not in the build (README, "Not in the build").
final class ThemesActivityUnmade {
    static void onCreate(Context context) {
        // Runs on a plain thread that is not tied to this activity's lifecycle.
        new Thread(new BackgroundTask(context, 4)).start();
    }
}
