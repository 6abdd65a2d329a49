/*
 * File filter with two modes: mode 0 accepts every file except one named MultiDex.lock, and any
 * other mode accepts directories only.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class MultiDexFileFilter implements FileFilter {
    public final int mode;

    public MultiDexFileFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File pathname) {
        switch (mode) {
            case 0:
                return !pathname.getName().equals("MultiDex.lock");
            default:
                return pathname.isDirectory();
        }
    }
}
