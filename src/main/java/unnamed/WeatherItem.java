package unnamed;

/**
 * Today's weather for the search portal's weather card: the day label, the icon id and the
 * current, highest and lowest temperatures, all as shown.
 */
public final class WeatherItem {
    public final String today;
    public final String iconId;
    public final String temp;
    public final String tempHigh;
    public final String tempLow;

    public WeatherItem(String today, String iconId, String temp, String tempHigh, String tempLow) {
        this.today = today;
        this.iconId = iconId;
        this.temp = temp;
        this.tempHigh = tempHigh;
        this.tempLow = tempLow;
    }
}
