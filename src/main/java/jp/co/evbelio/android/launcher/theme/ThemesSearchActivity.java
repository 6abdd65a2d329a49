/*
 * Hosts the theme search screen. onCreate installs the toolbar as the action bar and has
 * FragmentSwitcher attach ThemesSearchFragment into R.id.container under its KEY. It also adds a
 * menu provider that is active while resumed. updateNavigation sets the action bar's look from
 * whichever fragment the container holds. refreshContent, restoreActionBarTitle and hideHomeUp
 * each call it after their own work, so the bar follows fragment changes.
 */
package jp.co.evbelio.android.launcher.theme;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jp.co.evbelio.android.launcher.R;

import androidx.appcompat.app.ActionBar;
import unnamed.ConfigHolder2;
import unnamed.FragmentSwitcher;
import androidx.lifecycle.Lifecycle;
import unnamed.MenuProviderAdapter;
import unnamed.ThemeDetailActivity;

public class ThemesSearchActivity extends ThemeDetailActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes_search);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setInsetsListener(findViewById(R.id.content_root));

        ConfigHolder2 helper = new ConfigHolder2(this);
        helper.setConfigEnabled(true);
        ActionBar actionBarHelper = getSupportActionBar();
        // getSupportActionBar may return null, so the setup is guarded. The starting state matches
        // what updateNavigation applies when the search fragment is shown.
        if (actionBarHelper != null) {
            actionBarHelper.setDisplayShowTitleEnabled(false);
            actionBarHelper.setDisplayHomeAsUpEnabled(false);
            actionBarHelper.invalidateOptionsMenu();
            actionBarHelper.setDisplayShowCustomEnabled(true);
        }

        FragmentSwitcher switcher = new FragmentSwitcher(12);
        switcher.attach(getSupportFragmentManager(),
                R.id.container, ThemesSearchFragment.KEY);

        MenuProviderAdapter menuHost = new MenuProviderAdapter(this, 9);
        addMenuProvider(menuHost, this, Lifecycle.State.RESUMED);
    }

    @Override
    public final boolean isHomeScreen() {
        return false;
    }

    @Override
    public final void refreshContent() {
        updateNavigation();
    }

    @Override
    public final void restoreActionBarTitle() {
        super.restoreActionBarTitle();
        // Runs after super so the fragment-based navigation state is the last one applied.
        updateNavigation();
    }

    @Override
    public final void hideHomeUp() {
        super.hideHomeUp();
        updateNavigation();
    }

    /**
     * Does nothing without an action bar. With the search fragment in the container, the custom
     * view shows and up is hidden. Any other fragment, or none, gets the up arrow and no custom
     * view. The title stays hidden either way, and the menu is invalidated so it is rebuilt for
     * the new state.
     */
    public final void updateNavigation() {
        ActionBar helper = getSupportActionBar();
        if (helper == null) {
            return;
        }

        Fragment currentFragment =
                getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment instanceof ThemesSearchFragment) {
            helper.setDisplayHomeAsUpEnabled(false);
            helper.setDisplayShowCustomEnabled(true);
        } else {
            helper.setDisplayHomeAsUpEnabled(true);
            helper.setDisplayShowCustomEnabled(false);
        }

        helper.setDisplayShowTitleEnabled(false);
        helper.invalidateOptionsMenu();
    }
}
