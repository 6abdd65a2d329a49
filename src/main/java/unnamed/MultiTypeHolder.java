/*
 * Holds one callback object that implements several listener interfaces at once: an RxJava single
 * observer and completable source, a page-change listener, a view show/hide listener and a
 * preference-change listener. The int kind fixed at construction picks which branch each callback
 * runs. The untyped slots primary and secondary carry the objects that branch casts them to, so a
 * caller must pass objects of the types its kind expects or the callback throws
 * ClassCastException. Together the branches handle ad fade-in timing, recommend image decoding,
 * search result binding, weather address lists, notification listener switch gating and wallpaper
 * dimension hints.
 */
package unnamed;

import android.os.Build;
import com.google.android.gms.ads.AdError;
import jp.co.evbelio.android.launcher.weather.Weather;
import androidx.core.app.NotificationManagerCompat;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.home.GridPageView;
import jp.co.evbelio.android.launcher.home.PageIndicatorView;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.screen.ScreenFragment;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import jp.co.evbelio.android.launcher.search.SearchFragment;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.weather.WeatherSearchFragment;

import org.json.JSONException;
import org.json.JSONObject;
import jp.co.evbelio.android.launcher.R;

public final class MultiTypeHolder implements SingleObserver, PageChangedListener, ViewListener,
        CompletableOnSubscribe, Preference.OnPreferenceChangeListener {
    // selects which behaviour the shared callbacks run
    public final int kind;
    /**
     * Usually a Context, but depending on the callback it is read as a WallpaperManager,
     * PageIndicatorView, ViewGroup or SwitchPreferenceCompat.
     */
    public Object primary;
    /**
     * The owning fragment or view whose fields the callbacks read and write, such as
     * ShuffleAdFragment.startTime or WeatherSearchFragment.hasSearched.
     */
    public Object secondary;

    @Override
    public final void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
        switch (kind) {
            case 9:
                break;
            case 2:
                break;
            default:

        }
    }

    /**
     * Ignores kind, so any holder wired as a page listener must have a PageIndicatorView in
     * primary and a ScreenFragment in secondary. It updates the indicator, forces a redraw, then
     * records the index in the fragment's savedPageIndex.
     */
    @Override
    public final void onPageChanged(int pageIndex) {
        PageIndicatorView self = (PageIndicatorView) primary;
        self.setPageIndex(pageIndex);
        self.invalidate();
        ((ScreenFragment) secondary).savedPageIndex = pageIndex;
    }

    /**
     * For kind 8 nothing is changed. For other kinds the ad stays hidden until a minimum display
     * duration has passed since the fragment's startTime.
     */
    @Override
    public void showView(View view) {
        switch (kind) {
            case 8:
                int state = SearchActivity.DEFAULT_STATE;
                break;
            default:
                view.setBackgroundColor(Color.TRANSPARENT);
                final long currentTimeMillis = System.currentTimeMillis();
                ShuffleAdFragment self = (ShuffleAdFragment) secondary;
                long elapsed = currentTimeMillis - self.startTime;
                long minDuration = ((Context) primary).getResources().getInteger(R.integer.ad_min_display_duration);
                // Example: with a minimum of 3000 ms and 1200 ms elapsed, a DispatchRunnable6
                // built with this holder and 9 is posted after 1800 ms. With 3500 ms elapsed the
                // ad fades in at once. The Handler binds to the calling thread's Looper.
                if (elapsed < minDuration) {
                    new Handler().postDelayed(new DispatchRunnable6(this, 9), minDuration - elapsed);
                } else {
                    self.fadeInAdView();
                }
                break;
        }
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        WallpaperManager wallpaperManager = (WallpaperManager) primary;
        Point point = (Point) secondary;
        wallpaperManager.suggestDesiredDimensions(point.x, point.y);
        emitter.onComplete();
    }

    /**
     * Kind 8 posts a DispatchRunnable6 built with this holder and 8 on the ViewGroup in primary,
     * 500 ms later. Other kinds react only when the hidden view is an AdView.
     */
    @Override
    public void hideView(View view) {
        switch (kind) {
            case 8:
                int state = SearchActivity.DEFAULT_STATE;
                ((ViewGroup) primary).postDelayed(new DispatchRunnable6(this, 8), 500);
                break;
            default:
                if (view instanceof AdView) {
                    ObjectUtils.logEvent((Context) primary,
                            AnimUtils.buildMessage((Context) primary, R.string.failed, R.string.ad_shuffle_arg,
                                    R.string.try_again));
                    // getView returns null once the fragment's view is gone, so the ad container
                    // is reset to visible and fully opaque only while the view exists.
                    View fragmentView = ((ShuffleAdFragment) secondary).getView();
                    if (fragmentView != null) {
                        View adContainer = fragmentView.findViewById(R.id.shuffle_ad_container);
                        if (adContainer != null) {
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.setAlpha(1.0f);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void releaseView(View view) {
        switch (kind) {
        }
    }

    /**
     * Kind 2 logs a load failure message, and kind 9 ignores the error.
     */
    @Override
    public void onError(Throwable th) {
        switch (kind) {
            case 2:
                int page = RecommendView.DEFAULT_PAGE;
                ObjectUtils.logEvent((Context) primary, AnimUtils.buildMessage((Context) primary, R.string.failed, R.string.load_data, R.string.try_again));
                break;
            case 9:
                break;
            default:
                // Any other kind treats the error as a failed weather search. Because hasSearched
                // is set before the dialog is shown, the notice appears at most once per fragment,
                // and only while the fragment still has a host activity.
                WeatherSearchFragment weatherSearchFragment = (WeatherSearchFragment) secondary;
                final HostActivity activity = weatherSearchFragment.getHostActivity();
                if (activity != null && !weatherSearchFragment.hasSearched) {
                    weatherSearchFragment.hasSearched = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
                    builder.setMessage(R.string.weather_search_notice);
                    builder.setNeutralButton(android.R.string.ok, new DialogClickHandler(weatherSearchFragment, 12));
                    builder.setNegativeButton(android.R.string.cancel, new DialogActionDispatcher(8));
                    // The shown dialog is kept in the fragment's progressDialog field, so other
                    // code there can reach it.
                    weatherSearchFragment.progressDialog = builder.show();
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object res) {
        switch (kind) {
            case 2:
                // Kind 2 expects the image bytes as a ByteArrayOutputStream.
                ByteArrayOutputStream stream = (ByteArrayOutputStream) res;
                int page = RecommendView.DEFAULT_PAGE;
                byte[] byteArray = stream.toByteArray();
                ImageView imageView = (ImageView) ((RecommendView) secondary).findViewById(R.id.recommend_image);
                if (imageView != null) {
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    // decodeByteArray returns null for bytes it cannot decode, and then the
                    // current image is left as is.
                    if (decodeByteArray != null) {
                        imageView.setImageDrawable(new BitmapDrawable(((Context) primary).getResources(), decodeByteArray));
                    }
                }
                break;
            case 9:
                // Kind 9 appends the result list to the fragment's items and rebinds the whole
                // grid. If the fragment has no view, the results are dropped and items is left
                // unchanged.
                List list = (List) res;
                SearchFragment searchFragment = (SearchFragment) secondary;
                View view = searchFragment.getView();
                ArrayList arrayList = searchFragment.items;
                if (view != null) {
                    arrayList.addAll(list);
                    GridPageView gridPageView = (GridPageView) view.findViewById(R.id.grid_page_view);
                    searchFragment.bindGridItems((Context) primary, gridPageView, arrayList);
                    break;
                }
                break;
            default:
                // Any other kind rebuilds the weather address list from a List of Address results.
                WeatherSearchFragment fragment = (WeatherSearchFragment) secondary;
                final List addresses = (List) res;
                View fragmentView = fragment.getView();
                if (fragmentView != null) {
                    ViewGroup viewGroup = (ViewGroup) fragmentView.findViewById(R.id.weather_address_list);
                    // The list is cleared first, so a null or empty result leaves it empty.
                    viewGroup.removeAllViews();
                    if (addresses != null && addresses.size() >= 1) {
                        ArrayList names = new ArrayList();
                        // Builds one short name per address and keeps the first occurrence of each
                        // non-empty name, in order. Example: names "A", "A", "", "B" yield the two
                        // rows "A" and "B". ArrayList.contains makes this quadratic in the result
                        // count.
                        for (int i = 0; i < addresses.size(); i++) {
                            String name = Weather.getSimpleAddress((Address) addresses.get(i), true, true);
                            if (!names.contains(name) && !TextUtils.isEmpty(name)) {
                                names.add(name);
                            }
                        }
                        Iterator it = names.iterator();
                        while (it.hasNext()) {
                            String str = (String) it.next();
                            final TextView textView = (TextView) LayoutInflater.from((Context) primary).inflate(R.layout.item_search_section_header, viewGroup, false);

                            textView.setText(str);
                            // Each row gets a ClickDispatcher2 built with this holder and 25.
                            textView.setOnClickListener(new ClickDispatcher2(this, 25));
                            viewGroup.addView(textView);
                        }
                    }
                    // Returning here and breaking below have the same effect, since neither path
                    // has work left.
                    return;
                }
                break;
        }
    }

    /**
     * The boolean result tells the preference whether to store the new value: true accepts it,
     * false rejects it.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, final Object obj) {
        switch (kind) {
            // Kind 11 logs the change through the grid size fragment, shows a toast when a Context
            // is present, and always accepts.
            case 11:
                ((GridSizeSettingsFragment) secondary).logSettingChange(R.string.key_updated_dock);
                Context context = (Context) primary;
                if (context != null) {
                    ObjectUtils.showToast(context, R.string.ad_load_failed);
                }
                return true;
            default:
                // The switch value is gated on the notification listener setting. The change is
                // rejected whenever the host is not a SettingActivity or has been destroyed.
                AppearanceSettingsFragment appearanceSettingsFragment = (AppearanceSettingsFragment) secondary;
                Activity activity = appearanceSettingsFragment.getActivity();
                if (activity instanceof SettingActivity) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (!activity.isDestroyed()) {
                        Set enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(appearanceSettingsFragment.requireContext());
                        String packageName = appearanceSettingsFragment.requireContext().getPackageName();
                        // The switch is applied when switched off or when this app's package is
                        // in da3.a's set.
                        // Otherwise the listener settings screen opens and the change is rejected.
                        if (!((Boolean) obj).booleanValue() || ((HashSet) enabledPackages).contains(packageName)) {
                            final boolean booleanValue = ((Boolean) obj).booleanValue();
                            // The switch in primary is set to match the accepted value. A null
                            // switch is allowed, and the change is still accepted.
                            final SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) primary;

                            if (switchPreferenceCompat != null) {
                                switchPreferenceCompat.setChecked(booleanValue);
                            }
                            return true;
                        }
                        // The listener settings screen opens while false is returned, so the
                        // switch keeps its old value until the user grants access and toggles it
                        // again.
                        appearanceSettingsFragment.startActivity(new Intent(
                                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    }
                }
                return false;
        }
    }

    /**
     * Every kind falls through to Object.toString.
     */
    @Override
    public final String toString() {
        switch (kind) {
            default:
                return super.toString();
        }
    }

    /**
     * Hides every ad slot FrameLayout of the RecommendView in secondary, whether or not an AdError
     * was passed.
     */
    public void hideOverlays(AdError adError) {
        if (adError != null) {
            int page = RecommendView.DEFAULT_PAGE;
            adError.toString();
        } else {
            int page = RecommendView.DEFAULT_PAGE;
        }
        Iterator it = ((RecommendView) secondary).adSlots.iterator();
        while (it.hasNext()) {
            ((FrameLayout) it.next()).setVisibility(View.GONE);
        }
    }

    private void disposeOnDestroy(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private void disposeOnPause(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private void disposeOnStop(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    private void onViewAttachedEmpty(View view) {
    }

    /**
     * The arguments go into the slots in the opposite order from the (kind, primary, secondary)
     * constructor. The callbacks read the first argument as secondary and the second as primary.
     */
    public MultiTypeHolder(Object primary, Object secondary, boolean z, int kind) {
        this.kind = kind;
        this.secondary = primary;
        this.primary = secondary;
    }

    /**
     * Stores both objects as given, for callbacks that cast primary and secondary directly.
     */
    public MultiTypeHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kinds 17 and 18 leave both slots null. Every other kind starts with two empty
     * insertion-ordered LinkedHashMaps, one in each slot.
     */
    public MultiTypeHolder(int i) {
        this.kind = i;
        switch (i) {
            case 17:
                break;
            case 18:
                this.primary = null;
                this.secondary = null;
                break;
            default:
                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                break;
        }
    }

}
