package unnamed;

import android.content.Context;
import android.location.Geocoder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;

/**
 * A search field's typing, picked by kind. Kind 0: SearchFragment searches the typed text after
 * its delay (scheduleSearch), counting the searches it waits on, as onViewCreated does; an emptied
 * field shows the history again, as the screen opened. Kind 3: WeatherSearchFragment looks the typed place up
 * (up to ten addresses) off the main thread; the suggestions are listed by MultiTypeHolder's
 * weather-search observer. An empty field looks nothing up.
 */
public final class SearchTextWatcher implements TextWatcher {
    public static final int MAX_RESULTS = 10;
    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (kind == 0) {
            SearchFragment search = (SearchFragment) target;
            search.query = editable.toString();
            if (TextUtils.isEmpty(search.query)) {
                search.refreshHistory(true);
                return;
            }
            search.searchCount++;
            search.scheduleSearch(search.query);
            return;
        }
        WeatherSearchFragment fragment = (WeatherSearchFragment) target;
        BaseActivity host = fragment.getHostActivity();
        final String text = editable.toString();
        if (host == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = host.getApplicationContext();
        Single.create(emitter -> {
            List addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, MAX_RESULTS);
            emitter.onSuccess(addresses == null ? new ArrayList() : addresses);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiTypeHolder(fragment, context, false, 3));
    }
}
