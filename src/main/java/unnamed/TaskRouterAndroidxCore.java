package unnamed;

import android.os.Build;

/**
 * Copies of AndroidX Core internals (TaskRouter(int)'s kind 11, the typeface helper for the API
 * level) that R8 merged into unnamed.TaskRouter (moved out verbatim); nothing in the app reaches
 * them. Not in the build (README, "Not in the build").
 */
final class TaskRouterAndroidxCore {
    Object target;

    TaskRouterAndroidxCore(int kind) {
        switch (kind) {
            case 11:
                target = Build.VERSION.SDK_INT >= 28
                        ? new Api28Helper()
                        : new CompatHelper(27);
                break;
        }
    }
}
