package unnamed;

/**
 * One day of the weekly forecast: the date label, the weather icon URL, the highest and lowest
 * temperature (Celsius) and the chance of rain, all as shown.
 */
public final class ForecastItem {
    public final String date;
    public final String iconUrl;
    public final String maxTempC;
    public final String minTempC;
    public final String chanceOfRain;

    public ForecastItem(String date, String iconUrl, String maxTempC, String minTempC, String chanceOfRain) {
        this.date = date;
        this.iconUrl = iconUrl;
        this.maxTempC = maxTempC;
        this.minTempC = minTempC;
        this.chanceOfRain = chanceOfRain;
    }
}
