package unnamed;

import android.os.Trace;

public abstract class TraceCompat implements AutoCloseable {
    public static void beginSection(String label) {
        // Trace section names are limited to 127 characters
        if (label.length() > 127) {
            // Keeps 124 characters plus the ellipsis, exactly 127 in total.
            label = label.substring(0, 127 - 3) + "...";
        }
        Trace.beginSection(label);
    }


}
