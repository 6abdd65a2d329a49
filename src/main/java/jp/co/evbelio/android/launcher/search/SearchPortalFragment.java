/*
 * Drives the search portal screen, a RecyclerView whose SearchSectionAdapter holds a recommend
 * section and a weather section. onViewCreated posts one delayed TaskRunnable2 per section
 * position and registers on the event bus, and onStart adds back any missing sections when the
 * preference_search_weight_height flag is set. Recommend data comes from a preferences cache or a
 * network request and is written back to that cache by cacheRecommend. Weather comes from an
 * RxJava Single built from the stored city code, or from a placeholder card when no code is
 * stored. Trends, shortcuts and the SearchBarController scroll offset survive recreation through
 * the saved-instance Bundle.
 */
package jp.co.evbelio.android.launcher.search;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.gson.RecommendGson;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.launcher.weather.WeatherActivity;

import unnamed.AlertUtils;
import unnamed.PrefsFragment;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.ContextUtils;
import unnamed.CountryResponseCallback;
import unnamed.TaskRunnable2;
import jp.co.evbelio.android.launcher.DisplayInfo;
import unnamed.DevicePerformance;
import jp.co.evbelio.android.launcher.BusProvider;
import unnamed.FragmentResponseCallback;
import unnamed.HostActivity;
import unnamed.BaseActivity;
import com.google.gson.reflect.TypeToken;
import unnamed.LayoutListener;
import unnamed.NetworkClient;
import unnamed.PortalItemClickEvent;
import unnamed.PrefUtils;
import unnamed.RecommendClickEvent;
import unnamed.RecommendReloadEvent;
import unnamed.Utf8Processor;
import unnamed.SearchBarClickEvent;
import unnamed.SearchSectionAdapter;
import unnamed.SearchSubmitEvent;
import unnamed.PreferenceHelper;
import unnamed.WeatherClickEvent;
import unnamed.CacheDispatchHub;
import unnamed.WeatherItem;
import unnamed.WeatherReloadEvent;
import unnamed.WeatherRequest;
import unnamed.WeatherSection;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.SearchBarController;
import com.squareup.otto.Subscribe;

public class SearchPortalFragment extends PrefsFragment {

    /**
     * Default scroll offset when the restored bundle has no "behaviorTop" entry.
     */
    public static final int NONE = 0;

    /**
     * Returns the stored country code. When none is stored, it falls back to the default locale's
     * country in lower case (a JP locale gives "jp") and also sends a country request through
     * CountryResponseCallback. The value returned is always the local one, never the request's
     * answer, and every call made while the preference is empty sends another request.
     */
    public static String getCountryCode(Context context) {
        String result = PrefUtils.getString(context, R.string.key_country_code, null);

        if (TextUtils.isEmpty(result)) {
            Locale locale = Locale.getDefault();
            if (locale != null) {
                result = locale.getCountry();
                result = result.toLowerCase();
            }

            String uri = NetworkClient.buildHttpsUrl(context.getString(R.string.api_host_d), context.getString(R.string.path_get_country));

            HashMap map = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);

            NetworkClient.getInstance(context).get2(uri, map, new CountryResponseCallback(new CountryTypeToken(), context, 1));
        }

        return result;
    }

    /**
     * Written under "trends" and "shortcuts" in onSaveInstanceState, and appended to in
     * onViewCreated when a non-empty bundle holds non-empty lists.
     */
    public final List<String> trends = new ArrayList<>();
    public final List<String> shortcuts = new ArrayList<>();

    /**
     * Creates the adapter on first use with the application context and attaches it only to a
     * RecyclerView that has none. Repeated calls therefore keep the same adapter and never reset
     * the list. Without a host activity or a view nothing happens, and adapter may stay null.
     */
    public final void initAdapter() {
        Context context = getHostActivity();
        if (context != null) {
            Context appContext = context.getApplicationContext();
            View view = getView();
            if (view != null) {
                if (adapter == null) {
                    adapter = new SearchSectionAdapter(appContext);
                }
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                if (recyclerView != null) {
                    if (recyclerView.getAdapter() == null) {
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
    }

    // Position 1 is the recommend section, position 2 the weather section.
    public final void refreshSection(int position, int adapterIndex) {
        // Runs first so that adapter is attached whenever a view exists. Position values other
        // than 1 and 2 fall through with no change.
        initAdapter();

        SearchSectionAdapter adapter = this.adapter;
        if (adapter != null) {
            if (position == 1) {
                // Sets the recommend slot at adapterIndex to null before loadRecommend fills it
                // from the cache or the network.
                adapter.setSection(null, adapterIndex);
                loadRecommend();
            } else if (position == 2) {
                // findSection returns a Pair of list index and section. Any existing
                // WeatherSection is removed first, so re-adding never leaves two weather cards.
                Pair section = adapter.findSection(2);
                if ((section != null)
                        && (section.second instanceof WeatherSection)) {
                    Object index = section.first;
                    if (index != null) {
                        adapter.sections.remove(((Integer) index).intValue());
                    }
                }
                // The new card starts empty, and loadWeather then fills it.
                adapter.addSection(new WeatherSection(adapter.context), adapterIndex);
                loadWeather();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_portal, container, false);
    }

    public final void loadRecommend() {
        Context context = ContextUtils.getContext(this);
        if (context == null) {
            return;
        }

        // A non-empty cached JSON wins: it is parsed and shown with no request, so the network is
        // asked only while the cache is empty.
        String json = PreferenceHelper.get(context).getString(context.getString(R.string.pref_key_cache_recommend), null);
        if (!TextUtils.isEmpty(json)) {

            // cacheRecommend writes this same JSON back and shows the section.
            cacheRecommend(new com.google.gson.Gson().fromJson(json, TypeToken.get(RecommendGson.class)));

            return;
        }

        // Marks section 1 as loading before the request is sent. This relies on adapter already
        // having been created by initAdapter.
        adapter.setLoading(1);

        final Resources resources = context.getResources();

        String uri = NetworkClient.buildHttpsUrl(
                resources.getString(R.string.api_host_d),
                resources.getString(R.string.pref_value_json_recommend)
        );

        HashMap map = NetworkClient.commonParams(context, DisplayInfo.getInstance(context).displayMetrics);

        NetworkClient.getInstance(context).get2(uri, map, new FragmentResponseCallback(this, new RecommendTypeToken(), context, 4));
    }

    public final void cacheRecommend(RecommendGson gson) {
        // Returns early once the fragment is detached, so a late call cannot touch the adapter or
        // preferences. A response with a null result is neither cached nor shown.
        if (!isAdded()) {
            return;
        }

        Context context = ContextUtils.getContext(this);
        if ((context == null)
                || (gson == null)
                || (gson.result == null)) {
            return;
        }

        int preferenceId = R.string.pref_key_cache_recommend;
        // Serialises the object back to JSON and stores it under the key loadRecommend reads, so
        // later loads skip the network.
        String json = new com.google.gson.Gson().toJson(gson);
        PrefUtils.putString(context, preferenceId, json);

        adapter.setSection(gson, 1);
        adapter.setSectionVisible(1);
    }

    /**
     * Shows one day's weather. today is the label built by loadWeather and also the key into the
     * card's forecasts map, so a second call with the same label replaces that day's entry. Does
     * nothing when detached or before initAdapter has run.
     */
    public final void updateWeatherCard(Date date, String today, String quote, String temp, String temphi, String templo, String iconId) {
        if ((!isAdded())
                || (adapter == null)) {
            return;
        }

        ArrayList<String> quotes = new ArrayList<>();
        quotes.add(quote);

        WeatherItem model = new WeatherItem(today, iconId, temp, temphi, templo);

        SearchSectionAdapter adapter = this.adapter;
        // When slot 2 holds no WeatherSection, a new card is added with index -1. Otherwise the
        // existing card is updated in place and only its row is rebound.
        Pair section = adapter.findSection(2);
        boolean insert = false;
        if ((section == null)
                || !(section.second instanceof WeatherSection)) {
            insert = true;
        }

        if (insert) {
            adapter.addSection(new WeatherSection(adapter.context, date, today, quotes, model), -1);
        } else {
            WeatherSection card = (WeatherSection) section.second;

            card.date = date;
            if (quotes.size() > 0) {
                card.quote = quotes.get(0);
            }

            card.forecasts.put(today, model);

            // section.first is the card's adapter position, so only that row rebinds.
            adapter.notifyItemChanged(((Integer) section.first).intValue());
        }
    }

    public final void loadWeather() {
        if (!isAdded()) {
            return;
        }

        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();

        View view = getView();
        if (view == null) {
            return;
        }

        Resources resources = context.getResources();

        // Builds the date label. MONTH is zero-based, hence the +1, and DAY_OF_WEEK runs from 1
        // (Sunday) to 7, so week indexes the weekday array from 0 to 6. Wednesday 5 March gives
        // month 3, date 5 and weekdays[3], so the array needs seven entries starting with Sunday.
        String[] weekdays = resources.getStringArray(R.array.weekday);
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String today = resources.getString(R.string.date, String.valueOf(month), String.valueOf(date), weekdays[week]);

        String key = getString(R.string.pref_key_cond_weather);
        String cityCode = PreferenceHelper.get(appContext).getString(key, null);

        // With no stored city code, no request is made, and a placeholder card shows the retry
        // title with "-" for all three temperatures.
        if (TextUtils.isEmpty(cityCode)) {
            updateWeatherCard(null, today, getString(R.string.weather_retry_title), "-", "-", "-", null);
            return;
        }

        // The request runs on the io scheduler, and its result is delivered on the main thread to
        // CacheDispatchHub. The hub receives the same calendar, resources and weekday names used
        // for the label above.
        WeatherRequest request = new WeatherRequest(appContext, cityCode);
        Single result = Single.create(request).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        CacheDispatchHub consumer = new CacheDispatchHub(this, appContext, calendar, resources, weekdays);
        // Any exception other than a NullPointerException thrown while subscribing is rethrown as
        // a NullPointerException with the original as its cause.
        try {
            result.observeOn(mainThread).subscribe(consumer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        Context appContext = host.getApplicationContext();

        // Shown every time the view is created, including after recreation.
        AlertUtils.show(appContext, R.string.search_index_message);

        int delay = 0;

        // Only a non-empty saved bundle restores state. On a first launch the lists stay empty and
        // no controller is created here.
        if ((savedInstanceState != null)
                && !savedInstanceState.isEmpty()) {
            ArrayList<String> trends = savedInstanceState.getStringArrayList("trends");
            if ((trends != null)
                    && (trends.size() > 0)) {
                this.trends.addAll(trends);
            }

            ArrayList<String> shortcuts = savedInstanceState.getStringArrayList("shortcuts");
            if ((shortcuts != null)
                    && (shortcuts.size() > 0)) {
                this.shortcuts.addAll(shortcuts);
            }

            // The controller is created and registered under its class name only on this restore path.
            SearchBarController controller = (SearchBarController) getViewModel(SearchBarController.class);
            // Reuses a controller that getViewModel can already find. Otherwise the new one is
            // registered through subscribe2.
            if (controller == null) {
                controller = new SearchBarController((BaseActivity) host);
                subscribe2(SearchBarController.class.getName(), controller);
            }
            // Restores the values written by onSaveInstanceState. Missing keys give NONE and
            // false.
            controller.scrollOffset = savedInstanceState.getInt("behaviorTop", NONE);
            controller.hasSavedOffset = savedInstanceState.getBoolean("behaviorTopUse", false);
        }

        Resources resources = appContext.getResources();

        List<Integer> positions = new ArrayList<>();
        positions.add(1);
        positions.add(2);

        // Clears the flag onStart checks, so the start that follows view creation does not run its
        // section refresh.
        PrefUtils.putBoolean(appContext, R.string.preference_search_weight_height, false);

        int interval;
        // High-end devices use the phase1 interval and all others use phase2. The interval spaces
        // the section tasks apart.
        DevicePerformance.init(appContext);
        if (DevicePerformance.isHighEnd()) {
            interval = resources.getInteger(R.integer.search_update_section_interval_phase1);
        } else {
            interval = resources.getInteger(R.integer.search_update_section_interval_phase2);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Each position gets a TaskRunnable2 posted on the RecyclerView, staggered by interval.
        // With an interval of 300 ms, position 1 runs at 0 ms and position 2 at 300 ms.
        for (Integer position : positions) {
            recyclerView.postDelayed(new TaskRunnable2(position, 5, this), delay);
            delay += interval;
        }

        // Registered last, so no bus event reaches the fragment before its list and tasks are set
        // up. onDestroy unregisters it.
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        {
            // Copied into an ArrayList because Bundle.putStringArrayList takes an ArrayList, not a
            // List.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(trends);
            outState.putStringArrayList("trends", list);
        }

        {
            ArrayList<String> list = new ArrayList<>();
            list.addAll(shortcuts);
            outState.putStringArrayList("shortcuts", list);
        }

        HostActivity host = getHostActivity();

        SearchBarController controller = (SearchBarController) getViewModel(SearchBarController.class);
        if ((controller != null)
                && (host != null)) {
            AppBarLayout appBar = host.findViewById(R.id.appBar);
            // Records the current app-bar offset into the controller first, so the saved values
            // match the screen at save time. Without a host or a controller, the two keys are not
            // written.
            controller.recordScrollOffset((BaseActivity) host, appBar);
            outState.putBoolean("behaviorTopUse", controller.hasSavedOffset);
            outState.putInt("behaviorTop", controller.scrollOffset);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        Context context = getHostActivity();
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();

        // The flag is one-shot: it is reset to false before acting, so each time it is set it
        // triggers a single refresh.
        boolean update = PrefUtils.getBoolean(appContext, R.string.preference_search_weight_height, false);
        if (update) {
            PrefUtils.putBoolean(appContext, R.string.preference_search_weight_height, false);

            {
                context = getHostActivity();
                if (context != null) {
                    context.getApplicationContext();

                    List<Integer> positions = new ArrayList<>();
                    positions.add(1);
                    positions.add(2);

                    initAdapter();
                    if (adapter != null) {

                        // i is the target adapter index and is counted for every position, whether
                        // or not that section is missing. A missing recommend section goes to
                        // index 0 and a missing weather section to 1.
                        int i = 0;
                        for (Integer position : positions) {
                            Pair section = adapter.findSection(position);
                            if (section == null) {
                                refreshSection(position, i);
                            }

                            i++;
                        }
                    }
                }
            }

            SearchBarController controller = (SearchBarController) getViewModel(SearchBarController.class);
            if (controller != null) {
                // After a flagged start, the controller sends its search request again.
                controller.sendSearchRequest(appContext);
            }
        }

        View view = getView();
        if (view != null) {
            // A LayoutListener built with this fragment and 7 is attached to the view tree on each
            // start.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 7));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // The tag string matches the one used in onPause and onDestroy. An
            // IllegalStateException from Picasso.get() is ignored so that resuming still
            // completes.
            Picasso.get().resumeTag("jp.co.evbelio.android.launcher.search.SearchPortalFragment");
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // Pauses image requests under the same tag while the fragment is not resumed.
            Picasso.get().pauseTag("jp.co.evbelio.android.launcher.search.SearchPortalFragment");
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pairs with the register call at the end of onViewCreated.
        BusProvider.getInstance().unregister(this);

        {
            Context context = ContextUtils.getContext(this);
            if (context == null) {
                return;
            }

            // Cancels image work under the shared tag. This is skipped when the fragment has no
            // context.
            PicassoManager.getInstance().cancelTag("jp.co.evbelio.android.launcher.search.SearchPortalFragment");
        }
    }

    /**
     * Ignored while detached. Otherwise it reruns loadWeather, which rebuilds the card from the
     * stored city code.
     */
    @Subscribe
    public void subscribe(@NonNull WeatherReloadEvent event) {
        if (!isAdded()) {
            return;
        }

        loadWeather();
    }

    /**
     * Reruns loadRecommend, which still prefers the cached JSON over a new request.
     */
    @Subscribe
    public void subscribe(@NonNull RecommendReloadEvent event) {
        if (!isAdded()) {
            return;
        }

        loadRecommend();
    }

    /**
     * Opens WeatherActivity when a host activity is present.
     */
    @Subscribe
    public void subscribe(@NonNull WeatherClickEvent event) {
        HostActivity host = getHostActivity();
        if (host == null) {
            return;
        }

        Utf8Processor.startActivityClass(host, WeatherActivity.class, -1);
    }

    @Subscribe
    public void subscribe(@NonNull PortalItemClickEvent event) {
        if (getHostActivity() != null) {
            throw null;
        }
    }

    @Subscribe
    public void subscribe(@NonNull RecommendClickEvent event) {
        throw null;
    }

    @Subscribe
    public void subscribe(@NonNull SearchBarClickEvent event) {
        Context context = getHostActivity();
        if (context != null) {
            Context appContext = context.getApplicationContext();
            SearchBarController controller = (SearchBarController) getViewModel(SearchBarController.class);
            if (controller != null && !controller.searchPending) {
                AlertUtils.show(appContext, R.string.toast_search_bar);
                throw null;
            }
        }
    }

    @Subscribe
    public void subscribe(@NonNull SearchSubmitEvent event) {
        if ((SearchBarController) getViewModel(SearchBarController.class) != null) {
            throw null;
        }
    }

    /**
     * Created lazily by initAdapter with the application context and shared by all section
     * methods. It is null until then.
     */
    public SearchSectionAdapter adapter;

}
