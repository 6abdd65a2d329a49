/*
 * Sets the layout, installs the toolbar as the action bar with an up arrow, and has
 * FragmentFactory fill the container.
 */
package jp.co.evbelio.android.launcher.search;

import android.os.Bundle;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.Clearable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import unnamed.FragmentFactory;
import unnamed.ToolbarActivity;

/**
 * Settings screen showing one fragment placed in R.id.container under the tag "ce4" (the search
 * settings, FragmentFactory kind 19). clear() does nothing here.
 */
public class SearchSettingActivity extends ToolbarActivity implements Clearable {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_setting);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The insets listener goes on the container that later holds the settings fragment.
        setInsetsListener(findViewById(R.id.container));

        ActionBar upList = getSupportActionBar();
        // getSupportActionBar is not null here because setSupportActionBar ran just before.
        upList.setDisplayHomeAsUpEnabled(true);

        FragmentManager childHost = getSupportFragmentManager();
        new FragmentFactory(19).replaceFragment(childHost, R.id.container, "ce4");
    }

    @Override
    public final void clear() {
    }

}
