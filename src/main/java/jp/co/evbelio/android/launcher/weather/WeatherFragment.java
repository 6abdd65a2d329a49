/*
 * Shows today's and tomorrow's forecast panels and a five-day grid for the saved location.
 * onViewCreated registers the three view groups in viewRefs and calls loadWeather. loadWeather
 * builds a Single from WeatherSource, runs it on the io scheduler and delivers the result to a
 * ContextHolder on the main thread. bindDayForecast and bindForecastList fill views from a parsed
 * WeatherGson and a Calendar. Bus registration is limited to the resumed state, so RefreshEvent
 * reloads only while the fragment is visible. Icon loads carry the class-name tag, which is
 * paused, resumed and cancelled with the lifecycle.
 */
package jp.co.evbelio.android.launcher.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;

import unnamed.AdPresenter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.BaseActivity;
import unnamed.ClickDispatcher2;
import unnamed.ContextHolder;
import io.reactivex.rxjava3.core.Single;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Subscribe;
import unnamed.HostActivity;
import unnamed.LauncherHelper;
import unnamed.PreferenceHelper;
import unnamed.PrefsFragment;
import unnamed.RefreshEvent;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ViewStateManager;
import unnamed.WeatherSource;
import unnamed.WeatherUtils;

public class WeatherFragment extends PrefsFragment {
    public static final String TAG = WeatherFragment.class.getName();

    public static final int DEFAULT_INDEX = 0;
    public final ViewStateManager viewRefs = new ViewStateManager();
    public AdPresenter subscription;

    public WeatherFragment() {
        super();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_detail, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This tag matches the one passed to loadWeb in bindDayForecast, so every icon request
        // this fragment started is dropped.
        PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.weather.WeatherFragment"); // clear requests

        // The reference is cleared after destroyAll, so a second onDestroy does not release the
        // presenter again.
        if (subscription != null) {
            subscription.destroyAll();
            subscription = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering here pairs with the register call in onResume, so RefreshEvent is not
        // delivered while the fragment is paused.
        BusProvider.getInstance().unregister(this);

        // An IllegalStateException from Picasso.get() is swallowed so that pausing image loads can
        // never break onPause. onResume does the same.
        try {
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.weather.WeatherFragment");
        } catch (IllegalStateException ignore) {
            // Do nothing.
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);

        try {
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.weather.WeatherFragment");
        } catch (IllegalStateException ignore) {
            // Do nothing.
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context host = getHostActivity();
        // getHostActivity is null once the fragment is detached. In that case nothing is logged or
        // loaded.
        if (host == null) {
            return;
        }
        host = host.getApplicationContext();

        LauncherHelper.logEvent(host, R.string.event_open_weather);

        ViewGroup group1 = view.findViewById(R.id.weather_today);
        viewRefs.register(R.id.weather_today, group1);

        ViewGroup group2 = view.findViewById(R.id.weather_tomorrow);
        viewRefs.register(R.id.weather_tomorrow, group2);

        ViewGroup group3 = view.findViewById(R.id.forecast_list);
        viewRefs.register(R.id.forecast_list, group3);

        // Loading starts only after the view groups are registered and getView() is non-null,
        // which loadWeather requires.
        loadWeather();

        HostActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        ClickDispatcher2 dispatcher = (new ClickDispatcher2(this, 23));

        ((TextView) activity.findViewById(R.id.change_location)).setOnClickListener(dispatcher);
    }

    /**
     * Returns silently when there is no host, no view yet, or no saved location. Otherwise it
     * starts one asynchronous fetch per call, and a RefreshEvent triggers another.
     */
    public final void loadWeather() {
        Context host = getHostActivity();
        if (host == null) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        host = host.getApplicationContext();
        final String key = getString(R.string.latitude_longitude_key);
        SharedPreferences prefs = PreferenceHelper.getDefault(host);
        String text = prefs.getString(key, null);

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // The source is built from the application context, so the fetch does not hold a reference
        // to the activity.
        WeatherSource source = (new WeatherSource(host, 3, text));
        Single source2 = (Single.create(source));

        // subscribeOn(io) keeps WeatherSource's work off the main thread. observeOn(mainThread)
        // lets ContextHolder touch views safely.
        Single observable = (source2.subscribeOn(Schedulers.io()));
        Scheduler scheduler = (AndroidSchedulers.mainThread());
        ContextHolder holder = new ContextHolder(4, this, host);

        try {
            observable.observeOn(scheduler).subscribe(holder);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // any other failure is rethrown wrapped
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    /**
     * Fills the tomorrow panel when dayIndex is 1 and the today panel for any other value. It
     * mutates c by adding dayIndex to its date, so callers should pass a Calendar they don't
     * reuse. With a lenient Calendar on 31 January and dayIndex 1, DATE becomes 32, which rolls
     * over to 1 February.
     */
    public final void bindDayForecast(WeatherGson weather, final int dayIndex, Calendar c) {
        Context host = getHostActivity();
        if (host == null) {
            return;
        }

        c.set(Calendar.DATE, (c.get(Calendar.DATE)) + dayIndex);

        TextView date2;
        TextView day;
        TextView tempMax;

        TextView tempMin;
        TextView chance1;
        TextView chance2;

        TextView chance3;
        TextView desc;
        ImageView icon;

        host = host.getApplicationContext();
        String[] days = getResources().getStringArray(R.array.forecast_week);
        HostActivity activity = getHostActivity();
        View forecast;

        if (activity == null) {
            forecast = null;
        } else {
            if (dayIndex == 1) {
                forecast = activity.findViewById(R.id.weather_tomorrow);
            } else {
                forecast = activity.findViewById(R.id.weather_today);
            }
        }

        if (forecast == null) {
            return;
        }

        // MONTH is zero-based, hence +1. DAY_OF_WEEK runs from SUNDAY=1, so forecast_week is
        // indexed from 0 and needs seven entries starting with Sunday.
        Object[] data = new Object[]{getString(dayIndex == 1 ? R.string.day_tomorrow : R.string.day_today),
                String.valueOf(c.get(Calendar.MONTH) + 1),
                String.valueOf(c.get(Calendar.DATE)),
                days[c.get(Calendar.DAY_OF_WEEK) - 1]};
        String dayText = this.getString(R.string.weather_weekday, data);
        Object model1 = weather.weekly.get(dayIndex);
        // The day's weather list must have at least 19 entries. Indices 0, 6, 12 and 18 supply the
        // morning, afternoon, evening and night chances of rain.
        Object model2 = ((WeatherGson.Weekly) model1).weather.get(0);
        Object model3 = ((WeatherGson.Weekly) model1).weather.get(6);
        Object model4 = ((WeatherGson.Weekly) model1).weather.get(12);
        Object model5 = ((WeatherGson.Weekly) model1).weather.get(18);

        (date2 = forecast.findViewById(R.id.weather_date)).setText(dayText);
        (day = forecast.findViewById(R.id.temperature_max)).setText(((WeatherGson.Weekly) model1).maxTempC);
        (tempMax = forecast.findViewById(R.id.temperature_min)).setText(((WeatherGson.Weekly) model1).minTempC);

        String percentStr = WeatherUtils.formatChanceOfRain(((WeatherGson.WeatherDetail) model2).chanceOfRain);
        (tempMin = forecast.findViewById(R.id.chance_of_rain_morning)).setText(percentStr);
        percentStr = WeatherUtils.formatChanceOfRain(((WeatherGson.WeatherDetail) model3).chanceOfRain);
        (chance1 = forecast.findViewById(R.id.chance_of_rain_afternoon)).setText(percentStr);
        percentStr = WeatherUtils.formatChanceOfRain(((WeatherGson.WeatherDetail) model4).chanceOfRain);
        (chance2 = forecast.findViewById(R.id.chance_of_rain_evening)).setText(percentStr);
        percentStr = WeatherUtils.formatChanceOfRain(((WeatherGson.WeatherDetail) model5).chanceOfRain);
        (chance3 = forecast.findViewById(R.id.chance_of_rain_night)).setText(percentStr);

        // pickDetail chooses which detail supplies the description and icon for this day.
        WeatherGson.WeatherDetail detail = WeatherUtils.pickDetail(weather.weekly.get(dayIndex), dayIndex);
        (desc = forecast.findViewById(R.id.weather_desc)).setText(detail.weatherDesc);

        String iconUrl = detail.weatherIconUrl;
        // With an empty URL no load starts, and the icon view keeps whatever image it already had.
        if (!TextUtils.isEmpty(iconUrl)) {
            PicassoManager manager = (PicassoManager.getInstance());
            RequestCreator creator = manager.loadWeb(host, iconUrl, "jp.co.evbelio.android.launcher.weather.WeatherFragment");
            icon = forecast.findViewById(R.id.weather_icon);
            creator.into(icon);
        }
    }

    /**
     * Builds five grid items from weekly entries 2 through 6, so weekly needs at least seven
     * entries. c is advanced one day before the loop and one day after each item. Starting from
     * the 10th, items 2 to 6 are labelled 11 to 15, so entry i shows the starting date plus i−1.
     */
    public final void bindForecastList(WeatherGson weather, Calendar c) {
        BaseActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }

        Context host = activity.getApplicationContext();

        String[] days = getResources().getStringArray(R.array.forecast_week);
        GridView view = activity.findViewById(R.id.forecast_list);
        List<WeatherWeeklyAdapter.WeatherInfo> result = new ArrayList<>();

        c.set(Calendar.DATE, (c.get(Calendar.DATE)) + 1);

        for (int i = 2; i <= 6; ++i) {
            Object model1 = weather.weekly.get(i);
            WeatherGson.WeatherDetail detail = WeatherUtils.pickDetail(weather.weekly.get(i), i);
            Object[] data = new Object[]{String.valueOf(c.get(Calendar.DATE)), days[c.get(Calendar.DAY_OF_WEEK) - 1]};
            String dateStr = this.getString(R.string.weather_date, data);
            String iconUrl = detail.weatherIconUrl;
            String mTempC = ((WeatherGson.Weekly) model1).maxTempC;
            String minTempC = ((WeatherGson.Weekly) model1).minTempC;
            // Grid items show one chance of rain, taken from the pickDetail result, whereas the
            // day panels show four periods.
            String rain = WeatherUtils.formatChanceOfRain(detail.chanceOfRain);
            WeatherWeeklyAdapter.WeatherInfo item = new WeatherWeeklyAdapter.WeatherInfo(dateStr, iconUrl, mTempC, minTempC, rain);

            result.add(item);
            c.set(Calendar.DATE, (c.get(Calendar.DATE)) + 1);
        }

        view.setAdapter((new WeatherWeeklyAdapter(host, result)));
    }

    /**
     * Called by the Otto bus only between onResume and onPause. Each RefreshEvent starts a fresh
     * fetch.
     */
    @Subscribe
    public void subscribe(@NonNull RefreshEvent event) {
        loadWeather();
    }

}
