package jp.co.evbelio.android.launcher.home.dock;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import jp.co.evbelio.android.launcher.R;
import unnamed.DockEditPage;

/**
 * Edits one slot of the dock: opened from an empty dock slot (OnEmptyViewClickListener) with the
 * current dock page and the slot's position, which DockEditPage passes as "screenPageIndex" and
 * "colIndex". Its work, the slot's shortcut search (MultiModeHolderUnmade.subscribeGeocode), needs
 * ShortcutItemResolver, ShortcutParser and PrefUtils.waitSince, in no file; and no tap reaches it:
 * OnEmptyViewClickListener is made only by DockShortcutViewFactory, which only the unconstructed
 * DockDragArea, DockDropArea and DiyDockShortcutViewFactory build. The home's dock (DockItemView)
 * sends an empty slot's tap to ActionClickListener2 kind 9, the home's edit mode (EditFragment).
 */
public class DockEditFragment extends Fragment {
    public static final String TAG = "jp.co.evbelio.android.launcher.home.dock.DockEditFragment";

    /** The dock page being edited. */
    public int screenPageIndex;
    /** The slot ("colIndex") being edited. */
    public int columnCount;

    /**
     * Adds the fragment over the home screen, on the back stack, unless it is already shown.
     */
    public static void show(FragmentActivity activity, int screenPageIndex, int colIndex) {
        new DockEditPage(screenPageIndex, colIndex).addFragment(activity.getSupportFragmentManager(),
                R.id.fragment_container, TAG, -1, -1, -1, -1, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            screenPageIndex = args.getInt("screenPageIndex");
            columnCount = args.getInt("colIndex");
        }
    }
}
