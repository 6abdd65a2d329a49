/*
 * Builds the fragment for one screen, chosen by an index fixed at construction. createFragment()
 * switches on that index and returns a fragment, attaching an argument Bundle where the screen
 * needs a title, a preferences resource or a mode string. Because the index never changes, one
 * factory instance always takes the same branch. Indices 0 to 28 have their own branches, and
 * every other value gets the appearance settings screen.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.HomeFragment;
import jp.co.evbelio.android.launcher.home.TrashFragment;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.home.dock.DockFragment;
import jp.co.evbelio.android.launcher.home.edit.EditFooterFragment;
import jp.co.evbelio.android.launcher.home.edit.list.ListFragment;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectActivity;
import jp.co.evbelio.android.launcher.home.plusicon.PlusIconSelectFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.initialize.TutorialFragment;
import jp.co.evbelio.android.launcher.memo.MemoActivity;
import jp.co.evbelio.android.launcher.memo.MemoEditFragment;
import jp.co.evbelio.android.launcher.memo.MemoListFragment;
import jp.co.evbelio.android.launcher.old.home.deco.DecoStampsActivity;
import jp.co.evbelio.android.launcher.old.home.deco.DecoTabFragment;
import jp.co.evbelio.android.launcher.profile.ProfileActivity;
import jp.co.evbelio.android.launcher.profile.ProfileEditFragment;
import jp.co.evbelio.android.launcher.profile.ProfileFragment;
import jp.co.evbelio.android.launcher.search.SearchPortalFragment;
import jp.co.evbelio.android.launcher.setting.SettingDrawerFragment;
import jp.co.evbelio.android.launcher.setting.SettingFolderFragment;
import jp.co.evbelio.android.launcher.setting.SettingSearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingSystemBarFragment;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageActivity;
import jp.co.evbelio.android.launcher.theme.mypage.MyPageTabFragment;

public final class FragmentFactory extends FragmentProvider {

    /**
     * Case selector read on each createFragment() call. Negative values and values above 28 fall
     * to the default branch.
     */
    public final int fragmentIndex;

    public FragmentFactory(int fragmentIndex)
     {
         this.fragmentIndex = fragmentIndex;
    }

    @Override
    public final Fragment createFragment() {
        switch(this.fragmentIndex) {

            // Cases 0, 1, 3, 5, 6, 8 to 12 and 14 to 18 construct their fragment directly with no
            // argument Bundle.
            case 0:
                return new DisplaySettingsFragment();
            case 1: {
                final int flag = DecoStampsActivity.initialValue;
                return new DecoTabFragment();
            }
            case 2:
                // The Bundle is filled and set before the fragment is returned, so the arguments
                // are in place before any transaction adds it. This list gets the add string as
                // its title and addedFragment set to true.
                final Bundle bundle = new Bundle();
                bundle.putInt("titleId", R.string.add);
                bundle.putBoolean("addedFragment", true);
                final ListFragment listFragment = new ListFragment();
                listFragment.setArguments(bundle);
                return listFragment;
            case 3:
                return new EditFooterFragment();
            case 4:
                // Cases 4 and 7 build the same TrashFragment and differ only in the type string:
                // edit here, home in case 7.
                final Bundle bundle2 = new Bundle();
                bundle2.putString("type", "edit");
                final TrashFragment fragment = new TrashFragment();
                fragment.setArguments(bundle2);
                return fragment;
            case 5:
                return new ScreenFragment();
            case 6:
                return new DockFragment();
            case 7:
                final Bundle bundle3 = new Bundle();
                // The home variant of the trash screen. Apart from this string, its Bundle matches
                // case 4.
                bundle3.putString("type", "home");
                final TrashFragment fragment2 = new TrashFragment();
                fragment2.setArguments(bundle3);
                return fragment2;
            case 8:
                return new TutorialHomeFragment();
            case 9:
                return new TutorialFragment();
            case 10:
                return new HomeFragment();
            case 11:
                return new RingerModeSettingsFragment();
            case 12:
                return new MemoListFragment();
            case 13: {
                final int flag = MemoActivity.UNSET;
                // The memo editor comes from its factory method, called with an empty string,
                // rather than from a constructor.
                return MemoEditFragment.newInstance("");
            }
            case 14: {
                final int flag = MyPageActivity.classInitFlag;
                return new MyPageTabFragment();
            }
            case 15: {
                final int flag = PlusIconSelectActivity.NO_FLAGS;
                return new PlusIconSelectFragment();
            }
            case 16: {
                final int flag = ProfileActivity.defaultFlags;
                return new ProfileFragment();
            }
            case 17: {
                final int flag = ProfileActivity.defaultFlags;
                return new ProfileEditFragment();
            }
            case 18:
                return new SearchPortalFragment();
            case 19:
                // Cases 19 and 28 share SettingSearchFragment and the same preferences resource.
                // This case also passes action 0 and uses a different title string.
                final SettingSearchFragment judgmentTapActionFragment = new SettingSearchFragment();
                final Bundle arguments = new Bundle();
                arguments.putInt("action", 0);
                // The two keys preferencesRedId and titleId carry the XML resource and the title
                // for every preference screen built in cases 19 to 23, 26 to 28 and the default
                // branch. The key spelling must stay as written for each of them.
                arguments.putInt("preferencesRedId", R.xml.preferences_0019);
                arguments.putInt("titleId", R.string.key_06c4);
                judgmentTapActionFragment.setArguments(arguments);
                return judgmentTapActionFragment;
            case 20:
                // Cases 20 to 23 each use a different fragment class paired with its own
                // preferences resource and title, so changing one leaves the others alone.
                final GridSizeSettingsFragment gridSizeSettingsFragment = new GridSizeSettingsFragment();
                final Bundle arguments2 = new Bundle();
                arguments2.putInt("preferencesRedId", R.xml.preferences_000c);
                arguments2.putInt("titleId", R.string.dock_bar);
                gridSizeSettingsFragment.setArguments(arguments2);
                return gridSizeSettingsFragment;
            case 21:
                final SettingFolderFragment appIconLabelPreferenceFragment = new SettingFolderFragment();
                final Bundle arguments3 = new Bundle();
                arguments3.putInt("preferencesRedId", R.xml.preferences_000e);
                arguments3.putInt("titleId", R.string.folder);
                appIconLabelPreferenceFragment.setArguments(arguments3);
                return appIconLabelPreferenceFragment;
            case 22:
                final SettingDrawerFragment appIconPreferenceFragment = new SettingDrawerFragment();
                final Bundle arguments4 = new Bundle();
                arguments4.putInt("preferencesRedId", R.xml.preferences_000d);
                arguments4.putInt("titleId", R.string.drawer);
                appIconPreferenceFragment.setArguments(arguments4);
                return appIconPreferenceFragment;
            case 23:
                final SubscribingPreferenceFragment subscribingPreferenceFragment = new SubscribingPreferenceFragment();
                final Bundle arguments5 = new Bundle();
                arguments5.putInt("preferencesRedId", R.xml.preferences_0010);
                arguments5.putInt("titleId", R.string.menu);
                subscribingPreferenceFragment.setArguments(arguments5);
                return subscribingPreferenceFragment;
            case 24:
                // The system-bar screens go through newInstance with a preferences resource
                // followed by five ids. Case 25 passes 0 in the last position, where case 24
                // passes a string id.
                return SettingSystemBarFragment.newInstance(R.xml.preferences_001b, R.string.settings_pin, R.string.text_03db, R.string.text_03dc, R.string.text_03da, R.string.text_03dd);
            case 25:
                return SettingSystemBarFragment.newInstance(R.xml.preferences_0012, R.string.nav_model_title, R.string.text_0351, R.string.text_0352, R.string.text_0350, 0);
            case 26:
                // Cases 26 and 27 follow the same pattern as 20 to 23: a dedicated class, a Bundle
                // with the two shared keys, and arguments set before returning.
                final AutoIconLabelFragment autoIconLabelFragment = new AutoIconLabelFragment();
                final Bundle arguments6 = new Bundle();
                arguments6.putInt("preferencesRedId", R.xml.preferences_000f);
                arguments6.putInt("titleId", R.string.labels_title);
                autoIconLabelFragment.setArguments(arguments6);
                return autoIconLabelFragment;
            case 27:
                final MultiPreferenceFragment multiPreferenceFragment = new MultiPreferenceFragment();
                final Bundle arguments7 = new Bundle();
                arguments7.putInt("preferencesRedId", R.xml.preferences_001c);
                arguments7.putInt("titleId", R.string.backup_and_recovery);
                multiPreferenceFragment.setArguments(arguments7);
                return multiPreferenceFragment;
            case 28:
                final SettingSearchFragment shakeTapActionFragment = new SettingSearchFragment();
                final Bundle arguments8 = new Bundle();
                // Unlike case 19, no action key is added here, so this fragment receives only the
                // resource and the search title.
                arguments8.putInt("preferencesRedId", R.xml.preferences_0019);
                arguments8.putInt("titleId", R.string.search);
                shakeTapActionFragment.setArguments(arguments8);
                return shakeTapActionFragment;
            default:
                // Any index without its own case, including negatives, gets the appearance editor
                // screen. Here the Bundle is built before the fragment, which does not change the
                // result.
                final Bundle defaultArguments = new Bundle();
                defaultArguments.putInt("preferencesRedId", R.xml.preferences_0013);
                defaultArguments.putInt("titleId", R.string.settings_ui_editor);
                final AppearanceSettingsFragment appearanceSettingsFragment = new AppearanceSettingsFragment();
                appearanceSettingsFragment.setArguments(defaultArguments);
                return appearanceSettingsFragment;
        }
    }
}
