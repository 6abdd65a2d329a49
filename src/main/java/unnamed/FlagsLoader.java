/*
 * Picks the zzrl service once, at class load, and keeps it in flagsService, falling back to a new
 * zzrh when ServiceLoader finds none.
 */
package unnamed;

import android.os.StrictMode;

import com.google.android.gms.internal.measurement.zzrh;
import com.google.android.gms.internal.measurement.zzrl;

import java.util.Iterator;
import java.util.ServiceLoader;

public abstract class FlagsLoader {
  public static final zzrl flagsService;

  static {
    // Uses the FlagsService found on the class path, or the default one if there is none.
    zzrl objectService = null;
    // ServiceLoader reads provider files from disk, so disk reads are allowed here, and the
    // previous policy is restored even if the lookup throws.
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
    try {
      Iterator iterator = ServiceLoader.load(zzrl.class, zzrl.class.getClassLoader()).iterator();
      if (iterator.hasNext()) {
        objectService = (zzrl) iterator.next();
        FileUtils.checkState("Expected at most one FlagsService", !iterator.hasNext());
      }
    } finally {
      StrictMode.setThreadPolicy(oldPolicy);
    }
    if (objectService == null) {
      objectService = new zzrh();
    }
    flagsService = objectService;
  }
}
