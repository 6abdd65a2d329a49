/*
 * Describes a dock edit page and builds its fragment for a given screen page and column.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.dock.DockEditFragment;

public final class DockEditPage extends ClampUtil {

    public final int screenIndex;
    public final int columnIndex;

    public DockEditPage(int targetScreen, int targetIndex) {
        this.screenIndex = targetScreen;
        this.columnIndex = targetIndex;
    }

    @Override
    public final Fragment createFragment() {
        // DockEditFragment reads these keys; "screenPageIndex" and "colIndex" carry the two
        // constructor values.
        Bundle args = new Bundle();
        args.putInt("screenPageIndex", screenIndex);
        args.putInt("colIndex", columnIndex);
        Fragment fragment = new DockEditFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
