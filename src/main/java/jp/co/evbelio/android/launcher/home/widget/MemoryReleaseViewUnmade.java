package jp.co.evbelio.android.launcher.home.widget;

import android.content.Context;

import unnamed.MemoryMonitor;

// A line of MemoryReleaseView.onDetach (moved out verbatim): MemoryMonitor has no stop, and nothing
// it holds runs (it only caches figures), so what stopping it did is in no file.
// Not in the build (README, "Not in the build").
final class MemoryReleaseViewUnmade {
    static void onDetach(Context app) {
        // The monitor is stopped through the application context.
        MemoryMonitor.stop(app);
    }
}
