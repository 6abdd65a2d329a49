/*
 * Hosts the theme parts settings screen. onCreate sets the settings layout and has a
 * FragmentSwapper place the fragment built by ThemePartsFragmentFactory, with fade animations and
 * the shared settings back stack name. Both the back key and the home (up) button close the
 * activity. The activity is registered with ActivityTracker only between onResume and onPause.
 */
package jp.co.evbelio.android.launcher.theme;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;

import jp.co.evbelio.android.launcher.ActivityTracker;
import jp.co.evbelio.android.launcher.LauncherBaseActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.k.FragmentSwapper;
import jp.co.evbelio.android.launcher.setting.SettingKeys;
import jp.co.evbelio.android.launcher.setting.ThemePartsFragmentFactory;

/**
 * Manage theme parts setting fragment.
 */
public class SettingThemePartsActivity extends LauncherBaseActivity {

    public static final String TAG = SettingThemePartsActivity.class.getName();

    @Override
    protected final void refreshBackStackCount() {
        Integer backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        super.refreshBackStackCount();
    }

    @Override
    public void onBackPressed() {
        // Finishes the whole activity instead of popping back stack entries one at a time.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // The anonymous subclass supplies the fragment instance through createFragment, so the
        // swapper never needs to know which fragment type it is placing.
        FragmentSwapper swap = new FragmentSwapper(){
            @Override
            protected final Fragment createFragment() {
                return ThemePartsFragmentFactory.create();
            }
        };
        swap.swapFragment(getSupportFragmentManager(),
                ThemePartsFragmentFactory.FRAGMENT_TAG,
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out,
                SettingKeys.BACK_STACK_NAME);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        switch (item.getItemId()) {
            // The up button behaves like back; returning true marks the event as handled.
            case android.R.id.home:
                finish();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with register in onResume, so the tracker holds this activity only while it is in
        // the foreground.
        ActivityTracker.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.getInstance().register(this);
    }
}
