/*
 * Abstract base that keeps the File given at construction and leaves getFile to subclasses.
 */
package unnamed;

import java.io.File;

public abstract class FileHolder {
    public final File file;

    public abstract File getFile();

    public FileHolder(File file) {
        super();
        this.file = file;
    }
}
