package unnamed;

/**
 * The home gestures' settings (settings list row prefs_gesture, SettingsOpener kind 1, tag "ae4"):
 * what a double tap and the one- and two-finger slides open, as HomeGestureListener reads them.
 * Its preferences come from the XML resource in the arguments ("preferencesRedId"); once they are
 * in, the toolbar gets the screen's title ("titleId").
 */
public class GesturePreferenceFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
