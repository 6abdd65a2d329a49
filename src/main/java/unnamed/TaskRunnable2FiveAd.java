package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.app.ActivityManager;
import android.content.Context;
import java.util.List;

/**
 * Copies of the FiveAd-style ad SDK (the player screen's foreground poll, type 8) that R8 merged
 * into unnamed.TaskRunnable2 (moved out verbatim); only PlayerScreenController makes this type.
 * Not in the build (README, "Not in the build").
 */
final class TaskRunnable2FiveAd implements Runnable {
    public final int type;
    public final Object payload;
    public int value;

    // type=8: controle de loop de verificação
    public TaskRunnable2(PlayerScreenController controller) {
        this.type = 8;
        this.payload = controller;
        this.value = 0;
    }

    @Override
    public void run() {
        switch (type) {
            case 8: {
                PlayerScreenController controller = (PlayerScreenController) payload;
                // value doubles as a poll counter. Counts 0 to 25 proceed, 26 checks about 200 ms
                // apart, or roughly 5 s. After that the task ends without calling release.
                int currentCount = value;
                value = currentCount + 1;
                if (currentCount > 25L) {
                    break;
                }
                Context context = controller.context;
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean appIsForeground;
                List<android.app.ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                        am.getRunningAppProcesses();
                // A null process list is treated as not in the foreground.
                if (runningAppProcesses == null) {
                    appIsForeground = false;
                } else {
                String packageName = context.getPackageName();
                appIsForeground = false;
                for (android.app.ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only this package's
                    // process at that importance counts.
                    if (processInfo.importance != 100) continue;
                    if (processInfo.processName.equals(packageName)) {
                        appIsForeground = true;
                        break;
                    }
                }
                }
                // While in the foreground, the check is reposted after 200 ms. The first time it
                // is not, the controller is released and polling stops.
                if (appIsForeground) {
                    controller.mainHandler.postDelayed(this, 200L);
                    break;
                }
                controller.release();
                break;
            }

        }
    }
}
