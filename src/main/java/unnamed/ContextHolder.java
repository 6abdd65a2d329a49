package unnamed;

import android.content.Context;
import android.view.View;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.diy.DiyDockFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFolderFragment;
import jp.co.evbelio.android.launcher.home.diy.DiyFragment;
import jp.co.evbelio.android.launcher.home.drawer.DrawerFragment;
import jp.co.evbelio.android.launcher.model.gson.WeatherGson;
import jp.co.evbelio.android.launcher.weather.WeatherFragment;

/**
 * A screen's load step, picked by kind, holding the screen and one value (a context or a key).
 * Kind 4: WeatherFragment's forecast arrived: today, tomorrow and the week list are bound.
 * Kind 25: the DIY dock's shortcut items, for its page.
 * Kind 26: the DIY folder's items arrived: the page indicator counts their pages.
 * Kind 27: DiyFragment's drawer items are loaded: they go to the drawer tab named by the value.
 * Kind 28: DrawerFragment's items are loaded (ImageLoader kind 19): they replace the shown list and
 * the pages are built with the value, the item view cache.
 */
public final class ContextHolder implements SingleOnSubscribe, SingleObserver, CompletableObserver {
    public final int kind;
    public final Object target;
    public final Object value;

    public ContextHolder(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 25:
                emitter.onSuccess(new ArrayList(((DiyDockFragment) target).items));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        if (kind == 28) {
            ((DrawerFragment) target).loadDisposable = disposable;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 4: {
                WeatherFragment fragment = (WeatherFragment) target;
                WeatherGson weather = (WeatherGson) result;
                // bindDayForecast moves the calendar on by its day index, so after tomorrow the
                // week list starts the day after tomorrow.
                Calendar calendar = Calendar.getInstance();
                fragment.bindDayForecast(weather, 0, calendar);
                fragment.bindDayForecast(weather, 1, calendar);
                fragment.bindForecastList(weather, calendar);
                return;
            }
            case 26: {
                DiyFolderFragment fragment = (DiyFolderFragment) target;
                View view = fragment.getView();
                if (view == null || fragment.pageSize <= 0) {
                    return;
                }
                int count = ((List) result).size();
                PageIndicatorView indicator = view.findViewById(R.id.folder_page_indicator);
                indicator.setPageSize((count + fragment.pageSize - 1) / fragment.pageSize);
                indicator.setPageIndex(0);
                indicator.invalidate();
                return;
            }
            case 28: {
                DrawerFragment fragment = (DrawerFragment) target;
                if (fragment.getView() == null) {
                    return;
                }
                fragment.setMarkerVisible(false);
                fragment.items.clear();
                fragment.items.addAll((List) result);
                fragment.populatePages(fragment.requireContext().getApplicationContext(), (ItemIconBackgroundFactory) value);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 27: {
                DiyFragment fragment = (DiyFragment) target;
                BusProvider.getInstance().post(new ItemsLoadedEvent((String) value, fragment.drawerItems));
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onError(Throwable e) {
    }
}
