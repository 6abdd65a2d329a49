package unnamed;

/**
 * The settings screen of the app icons (FragmentFactory kind 22). Its preferences come from the XML resource in the arguments ("preferencesRedId");
 * once they are in, the toolbar gets the screen's title ("titleId").
 */
public class AppIconPreferenceFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
