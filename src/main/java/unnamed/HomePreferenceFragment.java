package unnamed;

/**
 * The home screen's settings (settings list row prefs_home, SettingsOpener kind 9; SettingActivity
 * action 5, FragmentOpener kind 6; tag "qd4"): its rows and the page it opens on. Its preferences
 * come from the XML resource in the arguments ("preferencesRedId"); once they are in, the toolbar
 * gets the screen's title ("titleId").
 */
public class HomePreferenceFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
