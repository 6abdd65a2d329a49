/*
 * Lazily creates and caches two static values. One is a client built from "v_config" with three
 * 10000 ms settings. The other is the absolute path of a "ttad_dir" folder under the app's files
 * directory.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.nf.qam.dvi;
import com.bytedance.sdk.openadsdk.gow.lej;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class TtadConfig {
    public static Context appContext = null;
    public static String cacheDirPath;
    public static dvi client;

    public static dvi getClient() {
        if (client == null) {
            dvi.qam qamVar = new dvi.qam("v_config");
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            client = qamVar.qam(10000L, timeUnit).nf(10000L, timeUnit).lej(10000L, timeUnit).qam();
        }
        return client;
    }

    public static String getCacheDir() {
        // appContext must be assigned first. Otherwise the NullPointerException is caught and
        // passed to lej.qam, null is returned, and the next call tries again.
        if (TextUtils.isEmpty(cacheDirPath)) {
            try {
                File file = new File(appContext.getFilesDir(), "ttad_dir");
                if (!file.exists()) {
                    file.mkdirs();
                }
                cacheDirPath = file.getAbsolutePath();
            } catch (Throwable e) {
                lej.qam(e, "", "", "", 40);
            }
        }
        return cacheDirPath;
    }
}
