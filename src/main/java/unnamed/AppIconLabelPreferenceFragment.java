package unnamed;

/**
 * The folder settings screen (settings row "Folder", FragmentFactory kind 21): the folders' columns and rows, as FolderFragment reads them. Its preferences come from the XML resource in the arguments ("preferencesRedId");
 * once they are in, the toolbar gets the screen's title ("titleId").
 */
public class AppIconLabelPreferenceFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
