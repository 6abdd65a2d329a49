package unnamed;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.home.edit.EditFragment;

/**
 * Builds the edit screen (EditFragment) for the home cell that was touched: its column, row and
 * screen page index, which EditFragment places new items at.
 */
public final class EditFragmentOpener extends FragmentProvider {

    public final int colIndex;

    public final int rowIndex;

    public final int screenIndex;

    public EditFragmentOpener(int colIndex, int rowIndex, int screenIndex) {
        this.colIndex = colIndex;
        this.rowIndex = rowIndex;
        this.screenIndex = screenIndex;
    }

    @Override
    public final Fragment createFragment() {
        final EditFragment fragment = new EditFragment();
        fragment.touchedColIndex = this.colIndex;
        fragment.touchedRowIndex = this.rowIndex;
        fragment.screenIndex = this.screenIndex;
        return fragment;
    }
}
