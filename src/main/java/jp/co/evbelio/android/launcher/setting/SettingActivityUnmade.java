package jp.co.evbelio.android.launcher.setting;

// SettingActivity's action 5 screen (moved out verbatim from onCreate; the branch still sets the
// title): FragmentOpener kind 6 builds the screen shown under the tag "qd4", which is in no file.
// Not in the build (README, "Not in the build").

import jp.co.evbelio.android.launcher.R;

import unnamed.FragmentOpener;

final class SettingActivityUnmade extends SettingActivity {
    void showActionFiveScreen() {
            FragmentOpener fragmentOpener = new FragmentOpener(6);
            fragmentOpener.showFragment(getSupportFragmentManager(), R.id.container, "qd4");
    }
}
