package jp.co.evbelio.android.launcher.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;

import localapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Weather: opened by its tool put on the home page in edit mode, a place is searched (found, not found), kept, its forecast shown from the API stand-in, and the place changed from the forecast. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherTest.GeocoderService.class)
public class WeatherTest {

    /** The device's geocoding service: it knows Tokyo; while down, every lookup fails. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        static boolean down;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) throws java.io.IOException {
            if (down) throw new java.io.IOException("Service not Available");
            if (!name.contains("Tokyo")) return Collections.emptyList();
            Address tokyo = new Address(Locale.US);
            tokyo.setCountryName("Japan");
            tokyo.setAdminArea("Tokyo");
            tokyo.setLocality("Chiyoda");
            tokyo.setLatitude(35.68);
            tokyo.setLongitude(139.76);
            return new ArrayList<>(Collections.singletonList(tokyo));
        }
    }

    @Test
    public void aPlaceIsFoundKeptItsForecastShownAndChanged() throws Exception {
        ApiServer api = ApiServer.startLocal();
        MainActivity home = jp.co.evbelio.android.launcher.home.edit.EditModeTest.editMode();
        Tools.addTool(home, "Weather");
        WeatherActivity weather = Tools.tapIcon(home, "Weather", WeatherActivity.class);
        EditText search = weather.findViewById(R.id.search);
        ViewGroup places = weather.findViewById(R.id.weather_address_list);

        search.setText("Atlantis");
        FirstRun.settle();
        assertEquals(0, places.getChildCount());

        search.setText("Tokyo");
        FirstRun.settle();
        assertEquals(1, places.getChildCount());
        places.getChildAt(0).performClick(); // kept: the first place closes the search
        FirstRun.settle();
        assertTrue(weather.isFinishing());

        weather = Tools.tapIcon(home, "Weather", WeatherActivity.class);
        List<String> shown = Tools.shown(weather);
        // today and tomorrow from the day's hours, then the week: the stand-in's Tokyo, days 1 to 6
        assertTrue(shown.toString(), shown.contains("Sunny") && shown.contains("Partly cloudy"));
        assertTrue(shown.toString(), shown.contains("60%"));

        // "Change place" opens the place search over the forecast; a failed lookup shows the
        // code's notice, a known place is kept and the search closes back onto the forecast
        Tools.find(weather.getWindow().getDecorView(), "Change place").performClick();
        FirstRun.settle();
        assertTrue(weather.getSupportFragmentManager().findFragmentByTag(WeatherSearchFragment.class.getName()).isVisible());
        search = weather.findViewById(R.id.search);
        places = weather.findViewById(R.id.weather_address_list);
        GeocoderService.down = true;
        search.setText("Osaka");
        FirstRun.settle();
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing() && FirstRun.texts(notice.getWindow().getDecorView(), new ArrayList<>())
                .contains(weather.getString(R.string.weather_search_notice)));
        notice.cancel();
        GeocoderService.down = false;
        search.setText("Tokyo");
        FirstRun.settle();
        places.getChildAt(0).performClick();
        FirstRun.settle();
        assertTrue(!weather.isFinishing() && weather.getSupportFragmentManager().findFragmentByTag(WeatherSearchFragment.class.getName()) == null);
        api.stop();
    }
}
