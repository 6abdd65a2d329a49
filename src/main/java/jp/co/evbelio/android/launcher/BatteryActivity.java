package jp.co.evbelio.android.launcher;

import android.os.Bundle;

import androidx.annotation.Nullable;

import androidx.fragment.app.FragmentManager;
import unnamed.FragmentFactory;
import unnamed.ToolbarActivity;
import unnamed.ConfigHolder2;

public class BatteryActivity extends ToolbarActivity {
	@Override
	public final void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*
		 * UIを表示
		 */
		setContentView(R.layout.activity_battery);
		// Assigns the toolbar field and registers it in one step. It is the toolbar the settings
		// screen below sets its title on (BasePreferenceFragment.setupToolbar).
		setSupportActionBar(toolbar = findViewById(R.id.toolbar));
		setInsetsListener(findViewById(R.id.header_ads));

		new ConfigHolder2(this).setEnabled(true);

		/*
		 * 広告
		 */
		final FragmentManager backStackHost = getSupportFragmentManager();
		// The battery-saver switches (DisplaySettingsFragment) go into R.id.ads_container with the tag "i00".
		new FragmentFactory(0).attach(backStackHost, R.id.ads_container, "i00");
	}
}
