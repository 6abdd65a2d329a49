/*
 * Runs the launcher's search header. It wires the search box so that tapping it opens the search
 * screen. It slides the app bar between portal and search layouts with a value animator that feeds
 * nested-scroll deltas into the AppBarLayout behavior, and it opens web results in a Custom Tab. A
 * web search needs a result URL stored in preferences, which getSearchResultUrl fetches. If
 * startSearch runs before any URL exists, the request is parked in mSearchInfo with input
 * disabled, and a fetch callback replays it. When saveHistory is set, the keyword is written to
 * Realm on an io thread after a delay.
 */
package jp.co.evbelio.android.launcher.search;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.DisplayInfo;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.RemoteConfigController;
import jp.co.evbelio.android.launcher.model.History;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.model.gson.SearchResultUrlGson;
import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.Anim;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;
import jp.co.evbelio.android.plushome.lib.v3.web.Api;

import okhttp3.Call;

class SearchController implements Clearable {
    public static final String TAG
            = SearchController.class.getName();

    private static final String QUERY_ENGINE = "engine";
    private static final String QUERY_REF = "ref";


    /**
     * Holds a search that was requested while no result URL was stored. The callbacks in
     * getSearchResultUrl replay it through startSearch.
     */
    private static class SearchInfo {
        public static final String TAG
                = SearchInfo.class.getName();

        private FragmentManager manager;
        private String type;
        private String keyword;
        private boolean saveHistory;

        SearchInfo(FragmentManager manager,
                   String type,
                   String keyword,
                   boolean saveHistory) {
            Log.d(TAG);
            this.manager = manager;
            this.type = type;
            this.keyword = keyword;
            this.saveHistory = saveHistory;
        }
    }


    /**
     * Held weakly so the controller does not keep the activity reachable. Each method that uses it
     * checks ViewCompat.isDestroyed before touching views.
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;
    /**
     * Holds the app bar slide that is currently running. slideCoordinatorLayout cancels the
     * previous one before starting another, and clear cancels whatever is running.
     */
    private ValueAnimator mAnimator;

    /**
     * Offset that changePortalMode uses to slide back, giving a target of appBar.getTop() -
     * mBehaviorTop. It is read only while mBehaviorTopUse is true, and it starts at -1.
     */
    private int mBehaviorTop;
    private boolean mBehaviorTopUse;
    /**
     * Set while a search is parked waiting for a result URL. Both fetch callbacks clear it.
     */
    private boolean mSearchOperationDisabled;
    private SearchInfo mSearchInfo;


    SearchController(LifeCycleActivity activity) {
        Log.d(TAG);
        mActivityReference = new WeakReference<>(activity);
        mBehaviorTop = -1;
        mBehaviorTopUse = false;
        mSearchOperationDisabled = false;
        mSearchInfo = null;
    }


    /**
     * Opens search both on click and on gaining focus, so a tap works whether or not the box
     * already has focus. The listeners reach the activity only through a weak reference, and
     * clear() removes them. The box is shown and the search view is hidden, which is the portal
     * layout.
     */
    void initializeEditView(LifeCycleActivity activity,
                            final boolean appSearch) {
        Log.d(TAG);
        final WeakReference<LifeCycleActivity> reference
                = new WeakReference<>(activity);

        final View.OnClickListener clickListener
                = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG);
                showSearch(reference, appSearch);
            }
        };

        final View.OnFocusChangeListener focusListener
                = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, hasFocus);
                // Losing focus must not reopen the search screen; only gaining focus does.
                if (!hasFocus) {
                    return;
                }
                showSearch(reference, appSearch);
            }
        };

        final EditText editText = activity.findViewById(R.id.search_text);
        editText.setOnClickListener(clickListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.setVisibility(View.VISIBLE);

        activity.findViewById(R.id.search).setVisibility(View.GONE);
    }

    /**
     * Works as a toggle. If the results fragment is showing, it is popped and nothing else
     * happens; otherwise the search fragment is shown with the appSearch flag.
     */
    private void showSearch(WeakReference<LifeCycleActivity> reference,
                            boolean appSearch) {
        Log.d(TAG);
        final LifeCycleActivity activity = reference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        if (FragmentController.isShown(manager, SearchResultFragment.TAG)) {
            FragmentController.pop(manager, SearchResultFragment.TAG);
            return;
        }
        SearchFragment.show(manager, appSearch);
    }

    /**
     * The text watcher is added alongside any existing watchers, while the key listener replaces
     * any earlier key listener.
     */
    void initializeListeners(LifeCycleActivity activity,
                             TextWatcher textWatcher,
                             View.OnKeyListener keyListener) {
        Log.d(TAG);
        final EditText editText = activity.findViewById(R.id.search_text);
        editText.addTextChangedListener(textWatcher);
        editText.setOnKeyListener(keyListener);
    }

    /**
     * Swaps the visible header controls and records the offset used to come back. It then slides
     * the app bar from its current top to minus its total scroll range, which fully collapses it.
     * When there is no cards list, the return offset is zeroed and turned off.
     */
    void changeSearchMode(LifeCycleActivity activity) {
        Log.d(TAG);
        activity.findViewById(R.id.search).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.search_voice).setVisibility(View.GONE);
        activity.findViewById(R.id.setting).setVisibility(View.GONE);
        activity.findViewById(R.id.setting_background).setVisibility(View.GONE);

        final CoordinatorLayout coordinator = activity.findViewById(R.id.coordinator);

        final AppBarLayout appBar
                = activity.findViewById(R.id.header_background_frame);

        final RecyclerView recyclerView = activity.findViewById(R.id.cards);
        if (recyclerView == null) {
            mBehaviorTop = 0;
            mBehaviorTopUse = false;
        } else {
            setBehaviorTop(activity, appBar);
        }

        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                appBar.getLayoutParams();
        final AppBarLayout.Behavior behavior
                = (AppBarLayout.Behavior) params.getBehavior();

        final View target = activity.findViewById(R.id.content_layout);

        // If the layout params carry no behavior, the views still change but nothing slides.
        if (behavior != null) {
            int duration = activity.getResources().getInteger(R.integer.duration_medium);

            slideCoordinatorLayout(coordinator,
                    appBar,
                    behavior,
                    target,
                    appBar.getTop(),
                    -appBar.getTotalScrollRange(),
                    duration);
        }
    }

    /**
     * Reverses changeSearchMode. Focus is dropped only when the box is empty, so typed text keeps
     * focus. The slide targets appBar.getTop() - mBehaviorTop when an offset was recorded,
     * otherwise 0 (fully expanded). Example: top -300 with mBehaviorTop -120 gives a target of
     * -180.
     */
    void changePortalMode(LifeCycleActivity activity) {
        Log.d(TAG);
        final EditText editText = activity.findViewById(R.id.search_text);

        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.clearFocus();
        }

        activity.findViewById(R.id.search).setVisibility(View.GONE);
        activity.findViewById(R.id.search_voice).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.setting).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.setting_background).setVisibility(View.VISIBLE);

        final CoordinatorLayout coordinator = activity.findViewById(R.id.coordinator);
        final AppBarLayout appBar = activity.findViewById(R.id.header_background_frame);
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                appBar.getLayoutParams();
        final AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        final View target = activity.findViewById(R.id.cards);

        if (behavior != null) {
            int duration = activity.getResources().getInteger(R.integer.duration_medium);

            if (mBehaviorTopUse) {
                slideCoordinatorLayout(coordinator,
                        appBar,
                        behavior,
                        target,
                        appBar.getTop(),
                        appBar.getTop() - mBehaviorTop,
                        duration);
            } else {
                slideCoordinatorLayout(coordinator,
                        appBar,
                        behavior,
                        target,
                        appBar.getTop(),
                        0,
                        duration);
            }
        }
    }

    /**
     * With no stored result URL, the request is parked, searching is flagged disabled and
     * SearchActivity input is switched off until getSearchResultUrl replays it. Otherwise it logs
     * a search event with engine and theme ref, plus a purchase valued from remote config. It then
     * opens the result URL with the encoded keyword in a Custom Tab and, if asked, saves history
     * later.
     */
    void startSearch(final Context context,
                     FragmentManager manager,
                     final String type,
                     final String keyword,
                     final boolean saveHistory) {
        Log.d(TAG);
        final String resultUrl
                = Pref.s(context, R.string.key_search_result_url, "");
        if (TextUtils.isEmpty(resultUrl)) {
            mSearchOperationDisabled = true;
            mSearchInfo = new SearchInfo(manager, type, keyword, saveHistory);
            LifeCycleActivity activity = mActivityReference.get();
            if (ViewCompat.isDestroyed(activity)) {
                return;
            }
            if (activity instanceof SearchActivity) {
                ((SearchActivity) activity).setEditTextInputEnabled(false);
            }
            return;
        }

        final String engine = Pref.s(context,
                R.string.key_search_setting_search_engine,
                context.getString(R.string.search_engine_default_value));
        final Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.analytics_key_name), engine);
        bundle.putString(
                context.getString(R.string.analytics_key_ref),
                loadThemeRef(context));
        Analyzer.logWithParams(context, R.string.analytics_event_search_web, bundle);

        final double value = RemoteConfigController.getInstance().getDouble(
                "web_search_cpq_average");
        Analyzer.logPurchase(context, value);

        // The keyword is appended URL-encoded, so the stored URL must end exactly where the query
        // text belongs.
        launchAppBrowser(resultUrl + Uri.encode(keyword));

        if (!saveHistory) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so startSearch has to run on a
        // thread that has one. The history write waits duration_longer milliseconds.
        final Handler handler = new Handler();
        final int delay = context.getResources().getInteger(R.integer.duration_longer);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG);

                saveHistory(context, type, keyword);
            }
        }, delay);
    }

    /**
     * Opens url in a Custom Tab whose URL bar hides while scrolling. Its action button fires a
     * PendingIntent that opens the same url through Starter.createBrowser. It returns without
     * doing anything once the activity is destroyed.
     */
    public void launchAppBrowser(String url) {
        Log.d(TAG);
        LifeCycleActivity activity = mActivityReference.get();

        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        String description = activity.getResources().getString(R.string.open_browser);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.ic_menu_browser_black);

        int flag = 0;
        // From API 31 a PendingIntent must declare its mutability; on older versions the flag
        // stays 0.
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(
                activity,
                0,
                Starter.createBrowser(url),
                flag
        );

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(true)
                .setActionButton(icon, description, pendingIntent)
                .build();

        customTabsIntent.launchUrl(activity, Uri.parse(url));
    }

    /**
     * Keeps each keyword and type pair to one History row: an existing match is deleted and
     * re-added with a fresh updatedAt. When the keyword is new and the table already holds max
     * rows, the oldest row by updatedAt is dropped. Example: with max 50 and 50 rows, a new
     * keyword deletes results.get(0) and inserts one row, leaving 50. The work runs on an io
     * thread under RealmLocker.LOCK, and failures are only logged.
     */
    private void saveHistory(final Context context,
                             final String type,
                             final String keyword) {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Throwable {
                // Lowers the priority of the io pool thread running this write.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;

                    try {
                        realm = Realm.getDefaultInstance();

                        History latest = null;
                        History expire = null;

                        RealmQuery<History> query = realm.where(History.class);
                        query.equalTo("value", keyword)
                                .equalTo("type", type);

                        latest = query.findFirst();

                        final int max = context.getResources()
                                .getInteger(R.integer.search_web_history_db_max_size);
                        RealmResults<History> results = realm.where(History.class).findAll();
                        results = results.sort("updatedAt", Sort.ASCENDING);

                        // Only a new keyword evicts; a repeated keyword replaces its own row, so
                        // the count does not change.
                        if ((latest == null) && (results.size() >= max)) {
                            expire = results.get(0);
                        }

                        // Builds the keyword's index before the transaction opens, and releases
                        // the creator right after.
                        IndexCreator creator = new IndexCreator(context);
                        String index = creator.createIndex(keyword);
                        creator.clear();

                        String uuid = CompositeKey.generate();

                        History model = new History();
                        model.setValue(keyword);
                        model.setType(type);
                        model.setUuid(uuid);
                        model.setIndex(index);
                        model.setUpdatedAt(System.currentTimeMillis());

                        // Both deletes and the insert share one transaction, so either all three
                        // apply or none do.
                        realm.beginTransaction();

                        if (latest != null) {
                            latest.deleteFromRealm();
                        }
                        if (expire != null) {
                            expire.deleteFromRealm();
                        }

                        realm.copyToRealm(model);

                        realm.commitTransaction();

                        emitter.onComplete();
                    } catch (Exception e) {
                        Log.e(TAG, e);

                        // Cancels only when a transaction is open, since the failure may have
                        // happened before beginTransaction or after commit.
                        if (realm != null) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }

                        emitter.onError(e);
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    // The Disposable is not kept, so the write cannot be cancelled once started.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG);
                    }
                });
    }

    public void setText(LifeCycleActivity activity, String text) {
        Log.d(TAG, text);
        EditText editText = activity.findViewById(R.id.search_text);
        editText.setText(text);
    }


    /**
     * Cancels any running slide, then detaches the click and focus listeners that
     * initializeEditView set.
     */
    @Override
    public void clear() {
        Log.d(TAG);
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        View view = activity.findViewById(R.id.search_text);
        if (!(view instanceof EditText)) {
            return;
        }

        EditText editText = (EditText) view;
        editText.setOnClickListener(null);
        editText.setOnFocusChangeListener(null);
    }

    /**
     * Requests the result URL for the current engine and theme ref, adding both to the default API
     * query. lastResponseUrl is read before the request so both callbacks know whether a URL
     * existed already. Both callbacks re-enable input and clear the disabled flag. When nothing
     * was stored before, they also replay and drop the parked search.
     */
    void getSearchResultUrl(final Context context) {
        Log.d(TAG);
        String domain = context.getString(R.string.api_domain);
        String path = context.getString(R.string.search_result_url_path);
        final String url = Api.createUrl(domain, path, true);

        final String engine = Pref.s(context,
                R.string.key_search_setting_search_engine,
                context.getString(R.string.search_engine_default_value));
        String ref = loadThemeRef(context);

        DisplayInfo info = DisplayInfo.getInstance(context);
        Map<String, Object> query = Api.createDefaultQuery(context, info.displayMetrics);
        query.put(QUERY_ENGINE, engine);
        query.put(QUERY_REF, ref);

        final String lastResponseUrl
                = Pref.s(context, R.string.key_search_result_url, "");

        Api api = Api.getInstance(context);
        api.get(url, query, new Api.JsonCallback<SearchResultUrlGson>(
                new TypeToken<SearchResultUrlGson>() {
                }) {
            @Override
            public void onCompleted(SearchResultUrlGson result) {
                Log.d(SearchController.TAG);
                mSearchOperationDisabled = false;

                // A non-null reply always overwrites the stored URL. A null reply writes the
                // default only when nothing was stored.
                if (result != null) {
                    Pref.set(context, R.string.key_search_result_url, result.redirect);
                } else if (TextUtils.isEmpty(lastResponseUrl)) {
                    Pref.set(context, R.string.key_search_result_url,
                            context.getString(R.string.default_search_result_url));
                }
                LifeCycleActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).setEditTextInputEnabled(true);
                }

                // Replays only when no URL was stored before the request, so the parked search
                // runs against the URL just saved.
                if (TextUtils.isEmpty(lastResponseUrl) && mSearchInfo != null) {
                    startSearch(context,
                            mSearchInfo.manager,
                            mSearchInfo.type,
                            mSearchInfo.keyword,
                            mSearchInfo.saveHistory);
                    // Cleared after the call so the parked search runs at most once.
                    mSearchInfo = null;
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                Log.e(SearchController.TAG, e);
                mSearchOperationDisabled = false;
                LifeCycleActivity activity = mActivityReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }
                if (activity instanceof SearchActivity) {
                    ((SearchActivity) activity).setEditTextInputEnabled(true);
                }

                // When a URL was stored, it is kept as it is and nothing is replayed.
                if (!TextUtils.isEmpty(lastResponseUrl)) {
                    return;
                }

                String defaultUrl = context.getString(R.string.default_search_result_url);
                Pref.set(context, R.string.key_search_result_url, defaultUrl);

                if (mSearchInfo == null) {
                    return;
                }

                startSearch(context,
                        mSearchInfo.manager,
                        mSearchInfo.type,
                        mSearchInfo.keyword,
                        mSearchInfo.saveHistory);
                mSearchInfo = null;
            }
        });
    }

    boolean isSearchOperationDisabled() {
        Log.d(TAG);
        return mSearchOperationDisabled;
    }

    /**
     * Returns the default ref, prefixed with the theme's base type and an underscore when the
     * theme supplies one. Example: type "a" and default "b" give "a_b".
     */
    private static String loadThemeRef(Context context) {
        final String type = ThemeLoader.getInstance(context).loadString(
                R.string.key_parts_type_base, R.string.key_theme_ref);

        String ref = context.getString(R.string.key_search_ref_default);
        if (!TextUtils.isEmpty(type)) {
            ref = type.concat("_").concat(ref);
        }
        return ref;
    }

    /**
     * Computes the return offset as -(search header height - minimum target size + app bar top -
     * status bar height) and turns it on. Example: 200, 48, 0 and 24 give -128, so
     * changePortalMode slides to top + 128.
     */
    void setBehaviorTop(LifeCycleActivity activity,
                        AppBarLayout appBar) {
        Log.d(TAG);
        final Resources resources = activity.getResources();
        final DisplayInfo info = DisplayInfo.getInstance(activity.getApplicationContext());
        mBehaviorTop = -(resources.getDimensionPixelSize(R.dimen.search_header_height)
                - resources.getDimensionPixelSize(R.dimen.target_min_size)
                + appBar.getTop() - info.statusBarHeight);
        mBehaviorTopUse = true;
    }

    /**
     * Sets the offset directly without recomputing it; mBehaviorTopUse is left unchanged.
     */
    void setBehaviorTop(int top) {
        Log.d(TAG, top);
        mBehaviorTop = top;
    }

    void setBehaviorTopUse(boolean use) {
        Log.d(TAG, use);
        mBehaviorTopUse = use;
    }

    boolean getBehaviorTopUse() {
        return mBehaviorTopUse;
    }

    int getBehaviorTop() {
        return mBehaviorTop;
    }

    /**
     * Moves the app bar as if the user scrolled. Each frame turns the change in the animated value
     * into dy and hands it to onNestedPreScroll. A negative dy is also sent through onNestedScroll
     * as unconsumed scroll, which is the path that expands the bar. Equal ends do nothing, and any
     * running slide is cancelled first so two animators never feed the behavior at once.
     */
    private void slideCoordinatorLayout(final CoordinatorLayout coordinator,
                                        final AppBarLayout appBar,
                                        final AppBarLayout.Behavior behavior,
                                        final View target,
                                        float fromY,
                                        float toY,
                                        int duration) {
        if (fromY == toY) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        mAnimator = ValueAnimator.ofFloat(fromY, toY);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Stores the previous frame's value as an int so each frame sends only the change
            // since then.
            private int mOldY = (int) fromY;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!(animation.getAnimatedValue() instanceof Float)) {
                    return;
                }
                // Example: sliding from 0 to -300, a frame at -50.7 truncates to -50, so y = 0 -
                // (-50) = 50. Because mOldY also stores the truncated value, the deltas add up to
                // the whole range.
                int y = mOldY - ((Float) animation.getAnimatedValue()).intValue();
                int[] consumed = new int[]{0, 0};
                behavior.onNestedPreScroll(coordinator, appBar, target, 0, y, consumed, 0);

                if (y < 0) {
                    consumed = new int[]{0, 0};
                    behavior.onNestedScroll(coordinator, appBar, null, 0, 0, 0, y, 0, consumed);
                }

                mOldY = ((Float) animation.getAnimatedValue()).intValue();
            }
        });
        mAnimator.addListener(new AnimatorListener(coordinator, appBar, behavior, target));
        mAnimator.start();
    }


    /**
     * Sends onStopNestedScroll whether the slide is cancelled or reaches its end, so the behavior
     * always gets a stop for the scroll the animator drove.
     */
    private static class AnimatorListener extends Anim.AnimatorListener {
        private final CoordinatorLayout mCoordinator;
        private final AppBarLayout mAppBar;
        private final AppBarLayout.Behavior mBehavior;
        private final View mTarget;

        AnimatorListener(final CoordinatorLayout coordinator,
                         final AppBarLayout appBar,
                         final AppBarLayout.Behavior behavior,
                         final View target) {
            mCoordinator = coordinator;
            mAppBar = appBar;
            mBehavior = behavior;
            mTarget = target;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            Log.d(SearchController.TAG);
            mBehavior.onStopNestedScroll(mCoordinator, mAppBar, mTarget, 0);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationCancel(animation);
            Log.d(SearchController.TAG);
            mBehavior.onStopNestedScroll(mCoordinator, mAppBar, mTarget, 0);
        }
    }
}
