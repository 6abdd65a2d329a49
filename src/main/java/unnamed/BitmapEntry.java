/*
 * Mutable record pairing a bitmap with an index and a path.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapEntry {
    public Bitmap bitmap;
    public int index;
    public String path;

    public BitmapEntry() {
    }
}
