/*
 * Builds an application-info record for an app holder. It reads the package name and version from
 * the package manager, then the current process and the app's process list, and wraps them in an
 * AndroidAppInfo inside an AppInfoRecord. A shared static TaskRouter is set up with adapters for
 * six record types and skips null values. Any throwable, checked or not, is rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;

public final class ClientInfoBuilder {
    public static final ClientInfoBuilder INSTANCE = new ClientInfoBuilder();

    public static final TaskRouter encoder;

    static {
        AdapterRegistry registry = new AdapterRegistry();
        registry.registerAdapter(SessionEventRecord.class, SessionEventRecordEncoder.INSTANCE);
        registry.registerAdapter(SessionDetails.class, SessionDetailsEncoder.INSTANCE);
        registry.registerAdapter(CollectionStatus.class, CollectionStatusEncoder.INSTANCE);
        registry.registerAdapter(AppInfoRecord.class, AppInfoRecordEncoder.INSTANCE);
        registry.registerAdapter(AndroidAppInfo.class, AndroidAppInfoEncoder.INSTANCE);
        registry.registerAdapter(ProcessInfo.class, ProcessInfoEncoder.INSTANCE);
        // Set on the registry before the router is built from it.
        registry.ignoreNullValues = true;
        encoder = new TaskRouter(registry, 6);
    }

    public static AppInfoRecord createReport(AppHolder rl) {
        try {
            // ensureAlive is called again before each later lookup; whatever it throws reaches the
            // catch below and is rethrown as is.
            rl.ensureAlive();
            Context context = rl.applicationContext;
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode exists from API 28; older systems fall back to the int
            // versionCode field.
            String versionCode = Build.VERSION.SDK_INT >= 28
                    ? String.valueOf(packageInfo.getLongVersionCode())
                    : String.valueOf(packageInfo.versionCode);
            rl.ensureAlive();
            String appId = rl.options.appId;
            // A missing version name falls back to the version code text, so version code 42 with
            // no name gives "42" for both.
            String versionName = packageInfo.versionName == null ? versionCode : packageInfo.versionName;
            rl.ensureAlive();
            ProcessInfo currentProcess = CompatHelper.currentProcess(context);
            rl.ensureAlive();
            ArrayList processList = CompatHelper.appProcesses(context);
            AndroidAppInfo androidClientInfo = new AndroidAppInfo(packageName, versionName, versionCode, currentProcess, processList);
            return new AppInfoRecord(appId, androidClientInfo);
        } catch (Throwable e) {
            // This also passes through checked errors such as the package-not-found exception from
            // getPackageInfo; the throw keyword only satisfies the compiler, since sneakyThrow
            // never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unwrapped.
        throw (T) thrown;
    }
}
