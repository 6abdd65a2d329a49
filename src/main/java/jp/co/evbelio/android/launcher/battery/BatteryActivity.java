/*
 * Shows the battery screen. It sets the layout and toolbar, reports the screen view to analytics,
 * and loads the fragment tagged BatteryFragment.TAG into the content container through
 * FragmentLoader.
 */
package jp.co.evbelio.android.launcher.battery;

import jp.co.evbelio.android.launcher.BatteryFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import jp.co.evbelio.android.launcher.BaseLauncherActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.shared.core.app.util.AnalyticsUtils;

/**
 * バッテリー画面のアクティビティ。
 */
public class BatteryActivity extends BaseLauncherActivity {
    public static final String LOG_TAG = BatteryActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and the R.id.content container are looked up
        // below.
        setContentView(R.layout.activity_battery);
        final Context context = getApplicationContext();
        AnalyticsUtils.sendScreen(context, context.getString(R.string.analytics_screen_battery));
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        FragmentManager fragmentManager = getSupportFragmentManager();
        new FragmentLoader(this).load(fragmentManager, R.id.content, BatteryFragment.TAG);
    }
}
