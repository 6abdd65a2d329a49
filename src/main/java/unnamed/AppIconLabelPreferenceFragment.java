package unnamed;

/**
 * The settings screen of the app icons' labels (FragmentFactory kind 21). Its preferences come from the XML resource in the arguments ("preferencesRedId");
 * once they are in, the toolbar gets the screen's title ("titleId").
 */
public class AppIconLabelPreferenceFragment extends BasePreferenceFragment {

    @Override
    public final void onPreferencesReady() {
        setupToolbar();
    }
}
