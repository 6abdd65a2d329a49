package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The search portal's weather card (SearchSectionAdapter type 2): the day it shows, a quote and the
 * forecasts keyed by their formatted day. The one-argument form is the empty card shown while the
 * weather loads.
 */
public final class WeatherSection {
    public final Context context;
    public Date date;
    public String today;
    public String quote;
    public final HashMap<String, WeatherItem> forecasts = new HashMap<>();

    public WeatherSection(Context context) {
        this.context = context;
    }

    public WeatherSection(Context context, Date date, String today, List<String> quotes, WeatherItem forecast) {
        this.context = context;
        this.date = date;
        this.today = today;
        if (quotes != null && quotes.size() > 0) {
            this.quote = quotes.get(0);
        }
        if (forecast != null) {
            this.forecasts.put(today, forecast);
        }
    }
}
