package unnamed;

import jp.co.evbelio.android.launcher.Clearable;

/**
 * The entry MainActivity keeps under "or2" in its cache for the activity's lifetime. Nothing is
 * put into it in the files, so clear() has nothing to release.
 */
public final class ClearableHolder implements Clearable {

    @Override
    public final void clear() {
    }
}
