package unnamed;

/**
 * The settings screen of the automatic icon labels (FragmentFactory kind 26). Its preferences come from the XML resource in the arguments ("preferencesRedId");
 * once they are in, the toolbar gets the screen's title ("titleId").
 */
public class AutoIconLabelFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
