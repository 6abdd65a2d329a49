/*
 * Sets up the plus-icon selection screen: it inflates the layout, installs the toolbar as the
 * support action bar with its title, places PlusIconSelectFragment in the container and applies an
 * insets listener to the app bar. It finishes by creating a ConfigHolder2 on this activity and
 * setting its flag to true.
 */
package jp.co.evbelio.android.launcher.home.plusicon;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import jp.co.evbelio.android.launcher.R;

import androidx.appcompat.app.ActionBar;
import unnamed.BaseActivity;
import unnamed.ConfigHolder2;
import unnamed.FragmentFactory;

public class PlusIconSelectActivity extends BaseActivity {
	public static final int NO_FLAGS;

	static {
		NO_FLAGS = 0;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plus_icon_select);
		final Toolbar toolbar = findViewById(R.id.toolbar);
		// The toolbar must be installed before getSupportActionBar is read below, otherwise that
		// call would not return it.
		setSupportActionBar(toolbar);
		setTitle(R.string.plus_icon_select_activity_title);

		final ActionBar actionBarHelper = getSupportActionBar();
		if (actionBarHelper != null) {
			actionBarHelper.setHomeButtonEnabled(false);
		}

		final FragmentFactory fragmentFactory = new FragmentFactory(15);
		fragmentFactory.replaceFragment(getSupportFragmentManager(), R.id.container, PlusIconSelectFragment.class.getName());
		setInsetsListener(findViewById(R.id.app_bar));

		final ConfigHolder2 configHolder = new ConfigHolder2(this);
		configHolder.setFlag(true);
	}
}
