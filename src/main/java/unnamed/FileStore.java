/*
 * Abstract FileHolder subtype that only forwards its file to the parent constructor.
 */
package unnamed;

import java.io.File;

public abstract class FileStore extends FileHolder {
	public FileStore(File file) {
		super(file);
	}
}
