package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's country for API requests, split out of the R8-merged AppHelper.
 */
public final class CountryCode {

    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            locale = Locale.US;
        }
        String country = locale.getCountry();
        // A locale with no country falls back to "us".
        if (TextUtils.isEmpty(country)) {
            country = Locale.US.getCountry().toLowerCase();
        }
        return country.toLowerCase();
    }
}
