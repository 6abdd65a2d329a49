/*
 * Hosts the weather screen: it sets up the toolbar, edge-to-edge layout and insets, then fills
 * fragment_container with either the location search fragment or the forecast fragment. The choice
 * depends on whether a latitude/longitude string is saved in the default preferences. A successful
 * result for request code 12 is passed to VoiceSearchController.startSearch.
 */
package jp.co.evbelio.android.launcher.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import jp.co.evbelio.android.launcher.R;

import jp.co.evbelio.android.launcher.search.VoiceSearchController;
import unnamed.ConfigHolder2;
import unnamed.FragmentSwitcher;
import unnamed.PreferenceHelper;
import unnamed.ToolbarActivity;

public class WeatherActivity extends ToolbarActivity {

    public static final int DEFAULT_INDEX = 0;

    /** A keyword heard by voice search while this screen was showing (VoiceSearchController). */
    public static final class VoiceSearchEvent {

        public final String keyword;

        public VoiceSearchEvent(String keyword) {
            this.keyword = keyword;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.drawer_weather);
        setSupportActionBar(toolbar);
        setInsetsListener(findViewById(R.id.swipe_refresh));

        (new ConfigHolder2(this)).setEdgeToEdge(true);

        // The progress wrapper starts hidden. WeatherSearchFragment shows it while it is on screen
        // and hides it again in onStop.
        findViewById(R.id.progress_wrapper).setVisibility(View.GONE);

        Context host = getApplicationContext();
        String key = getString(R.string.latitude_longitude_key);
        SharedPreferences prefs = PreferenceHelper.getDefault(host);
        String text = prefs.getString(key, null);

        // TextUtils.isEmpty is true for a missing key (null) and for a stored empty string, so
        // both cases open the search fragment instead of the forecast.
        if (TextUtils.isEmpty(text)) {
            (new FragmentSwitcher(14)).replaceFragment(getSupportFragmentManager(), R.id.fragment_container, WeatherSearchFragment.class.getName());
        } else {
            (new FragmentSwitcher(15)).replaceFragment(getSupportFragmentManager(), R.id.fragment_container, WeatherFragment.class.getName());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            VoiceSearchController.startSearch(this, data);
        }
    }

}
