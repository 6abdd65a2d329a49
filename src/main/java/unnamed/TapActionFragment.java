package unnamed;

/**
 * The settings screen of a gesture's action (FragmentFactory kinds 19 and 28, the latter for shaking). Its preferences come from the XML resource in the arguments ("preferencesRedId");
 * once they are in, the toolbar gets the screen's title ("titleId").
 */
public class TapActionFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
