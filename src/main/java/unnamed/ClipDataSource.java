/*
 * Supplies a clip's content URI, description, link URI and an opaque payload, with
 * releaseResources for freeing what the source holds.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface ClipDataSource {
    Uri getContentUri();

    ClipDescription getDescription();

    Object getPayload();

    Uri getLinkUri();

    void releaseResources();
}
