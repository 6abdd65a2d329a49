/*
 * Feeds a search grid from a base list of app entries and a map of launch histories. search starts
 * an AsyncTaskLoader that scans the base list on a worker thread using two search keys. It ranks
 * each match by where the key occurs in the app's index string, adjusted by the app's launch
 * history, and sorts ascending. On delivery the adapter contents are replaced and the grid scrolls
 * to the top. mBaseApps and mHistories double as locks shared by the loader thread, the history
 * thread started by setHistories, and UI-thread edits. Icons are drawn from a shared bitmap LRU
 * cache keyed by packageClass.
 */
package jp.co.evbelio.android.launcher.drawer;

import search.dictionary.reading.db.DictionaryInitializer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.OldHelpers;
import android.util.LruCache;

import androidx.loader.content.AsyncTaskLoader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.db.AppItem;
import jp.co.evbelio.android.launcher.model.db.DrawerItem;
import jp.co.evbelio.android.launcher.util.BitmapCache;

/**
 * アプリケーション検索画面のアイテム表示用の{@link android.widget.Adapter}クラスです。
 *
 */
public class DrawerSearchAppsAdapter extends ArrayAdapter<AppItem> {
    private static final String TAG = "AppsAdapter";

    /**
     * 優先度計算に使う起動回数の上限
     *
     */
    private static final int ACCESS_COUNT_MAX = 48;

    /**
     * 直近の起動からの経過時間の区分(ミリ秒)<br />
     * 経過時間が短いほど起動回数を優先度に大きく反映させる
     */
    private static final long HISTORY_LEVEL_HOUR = 1000 * 60 * 60 * 1;//1時間
    private static final long HISTORY_LEVEL_QUARTER = 1000 * 60 * 60 * 6;//6時間
    private static final long HISTORY_LEVEL_DAY = 1000 * 60 * 60 * 24;//1日
    /**
     * The 1000L makes this product a long. Thirty days is 2,592,000,000 ms, which is above int's
     * maximum of 2,147,483,647. The week, day and shorter constants still fit in int.
     */
    public static final long HISTORY_LEVEL_MONTH = 1000L * 60 * 60 * 24 * 30;//30日
    private static final long HISTORY_LEVEL_WEEK = 1000 * 60 * 60 * 24 * 7;//7日

    /**
     * A weak reference, so the adapter does not keep the grid alive. Every use checks whether it
     * has been cleared.
     */
    WeakReference<GridView> mGridReference;

    // ベースとなる表示アイテム
    private List<AppItem> mBaseApps;
    /**
     * setHistories keys this map as packageName + " " + className. addApp looks up
     * AppItem.packageClass and updateHistory looks up the caller's key, so history only affects
     * ranking when these strings match.
     */
    HashMap<String, DrawerItem> mHistories;

    private final LayoutInflater mInflater;
    private final PackageManager mManager;
    private final ColorDrawable mEmptryDrawable;
    private final int mIconSize;
    private Context mContext;
    /**
     * Holds the most recent search loader so the next search can cancel it.
     */
    private AsyncTaskLoader<ArrayList<AppItem>> mSearchLoader;

    public DrawerSearchAppsAdapter(Context context, int resource, GridView view) {
        super(context, resource);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mManager = context.getPackageManager();
        mIconSize = context.getResources().getDimensionPixelSize(R.dimen.drawer_search_grid_icon_size);
        mEmptryDrawable = new ColorDrawable(android.R.color.transparent);
        mEmptryDrawable.setBounds(0, 0, mIconSize, mIconSize);
        mGridReference = new WeakReference<GridView>(view);
        mBaseApps = new ArrayList<AppItem>();
        mHistories = new HashMap<String, DrawerItem>();
    }

    /**
     * {@link AppItem}を起動履歴も考慮して、{@link List}に加えます。
     *
     * @param apps 加える{@link List}
     * @param app 加えるアイテム
     * @param priority 優先度(値が低いほど高い)
     * @param systemClock 現在時刻(ミリ秒)
     */
    private void addApp(ArrayList<AppItem> apps, AppItem app, int priority, long systemClock) {
        // Example: a match at index 2 with a startingCount of 60 is capped to 48. If the last
        // launch was 30 minutes ago, 48<<4 = 768 is subtracted, giving -766. If it was 3 days ago,
        // 48>>1 = 24 is subtracted, giving -22. A launch older than 30 days changes nothing. Apps
        // with no history keep their match index as priority.
        final DrawerItem history = mHistories.get(app.packageClass);
        if (history != null) {
            //「起動回数」は48以下に収める
            int startingCountTemp = history.startingCount <= ACCESS_COUNT_MAX
                    ? history.startingCount
                    : ACCESS_COUNT_MAX;
            //直近の起動経過時間に応じて、アプリの起動優先度を引き上げる
            long startedSpan = systemClock - history.startedAt;
            // The bands are inclusive upper bounds, checked from shortest to longest. A span of
            // exactly one hour still gets the ×16 weight.
            if (startedSpan <= HISTORY_LEVEL_HOUR) {
                priority -= startingCountTemp << 4;
            } else if (startedSpan <= HISTORY_LEVEL_QUARTER) {
                priority -= startingCountTemp << 1;
            } else if (startedSpan <= HISTORY_LEVEL_DAY) {
                priority -= startingCountTemp;
            } else if (startedSpan <= HISTORY_LEVEL_WEEK) {
                priority -= startingCountTemp >> 1;
            } else if (startedSpan <= HISTORY_LEVEL_MONTH) {
                priority -= startingCountTemp >> 4;
            }
            //「起動優先指数」が0の場合は以下を優先度として足す
            if (priority == 0 && startingCountTemp == 0) {
                //起動優先指数が0で起動回数0のアイテムは
                //「アプリ自体のインストールからの経過時間」が1日につき+1の扱い
                priority += ACCESS_COUNT_MAX + ((systemClock - history.installedAt) / HISTORY_LEVEL_DAY);
            }
        }
        // The shared AppItem object itself is stamped and added, not a copy. Its priority is
        // therefore overwritten by each search.
        app.priority = priority;
        apps.add(app);
    }

    /**
     * Runs from deliverResult on the main thread. It replaces the displayed items with the search
     * result and then scrolls back to the top.
     */
    final void addApps(List<AppItem> apps) {
        clear();
        String msg = "count:" + apps.size();
        for (int i = 0; i < apps.size(); i++) {
            add(apps.get(i));
        }
        initializeScrollIndex();
    }

    /**
     * Does nothing once the grid has been released, because there is nothing to scroll.
     */
    private void initializeScrollIndex() {
        if (mGridReference == null) {
            return;
        }
        GridView grid = mGridReference.get();
        if (grid == null) {
            return;
        }
        grid.smoothScrollToPosition(0);
    }

    /**
     * 検索文字列を含む{@link AppItem}を優先度を付けて{@link List}に加え、優先度順にソートします。
     *
     * @param apps 結果を加える{@link AppItem}の{@link List}
     * @param key 検索する文字列
     * @param commonCase keyで見つからない場合に検索する文字列
     */
    final void searchInternal(ArrayList<AppItem> apps, String key, String commonCase) {
        // Taken once per search, so every app in one scan is aged against the same moment in
        // addApp.
        long systemClock = System.currentTimeMillis();
        if (mBaseApps == null) {
            return;
        }
        // Runs on the loader thread. It holds the same lock as initializeApps, remove and getApps,
        // so the base list cannot change mid-scan. The history lock keeps the histories stable too.
        synchronized (mBaseApps) {
            // The lock order here is mBaseApps, then mHistories. Every other method in this class
            // holds only one of the two at a time.
            synchronized (mHistories) {
                for (AppItem app : mBaseApps) {
                    // A lower index means the key appears nearer the start of the index string,
                    // which gives a better rank. commonCase is tried only when key is absent, so
                    // each app is added at most once.
                    int index = app.index.indexOf(key);
                    if (index >= 0) {
                        addApp(apps, app, index, systemClock);
                    } else {
                        index = app.index.indexOf(commonCase);
                        if (index >= 0) {
                            addApp(apps, app, index, systemClock);
                        }
                    }
                }
            }
        }
        //出揃ったリストを起動優先度順にソートする
        sortApps(apps);
    }

    /**
     * {@link AppItem}の{@link java.util.List}を優先度に応じてソートします。
     *
     * @param apps ソートする{@link AppItem}の{@link java.util.List}
     */
    private void sortApps(ArrayList<AppItem> apps) {
        // Sorts in ascending priority, so the lowest value comes first. Collections.sort is
        // stable, so apps with equal priority keep their base-list order.
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem lhs, AppItem rhs) {
                final long diff = lhs.priority - rhs.priority;
                return diff > 0 ? 1 : diff < 0 ? -1 : 0;
            }
        });
    }

    /**
     * ベースとなるアプリの一覧のコピーを返します。
     *
     * @return アプリの情報
     */
    public List<AppItem> getApps() {
        if (mBaseApps == null) {
            return null;
        }
        // Copies the list under the lock so callers can iterate it while the loader thread keeps
        // the lock free.
        synchronized (mBaseApps) {
            return new ArrayList<AppItem>(mBaseApps);
        }
    }

    /**
     * アプリケーションの起動履歴のデータを返します。
     *
     * @return アプリケーションの起動履歴データ
     */
    public List<DrawerItem> getHistories() {
        if (mHistories != null) {
            List<DrawerItem> list = new ArrayList<DrawerItem>();
            // Takes a snapshot of the values so a later setHistories cannot change the returned
            // list.
            synchronized (mHistories) {
                Collection<DrawerItem> items = mHistories.values();
                for (DrawerItem item : items) {
                    list.add(item);
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Reuses the recycled view when the grid supplies one; otherwise it inflates a new one.
        if (convertView == null) {
            view = (TextView) mInflater.inflate(R.layout.text_drawer_search_grid_item, parent, false);
        } else {
            view = (TextView) convertView;
        }

        AppItem info = getItem(position);
        view.setText(info.title);
        Drawable drawable;
        LruCache<String, Bitmap> cache = BitmapCache.getInstance(mContext).cache;
        // On a cache miss the icon is loaded through the package manager and used directly. Its
        // bitmap is cached only if conversion succeeds. Later calls wrap the cached bitmap instead
        // of reloading the icon.
        final Bitmap cacheBitmap = cache.get(info.packageClass);
        if (cacheBitmap == null) {
            drawable = info.activityInfo.loadIcon(mManager);
            Bitmap bitmap = OldHelpers.toBitmap(drawable);
            if (bitmap != null) {
                cache.put(info.packageClass, bitmap);
            }
        } else {
            drawable = new BitmapDrawable(mContext.getResources(), cacheBitmap);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so the size must be set
        // here. Passing it as the second argument places the icon above the label.
        drawable.setBounds(0, 0, mIconSize, mIconSize);
        view.setCompoundDrawables(null, drawable, null, null);
        return view;
    }

    /**
     * 表示をクリアし、ベースとなるアプリの一覧を置き換えます。
     *
     * @param apps ベースとなるアプリの一覧
     *
     */
    public void initializeApps(List<AppItem> apps) {
        // Empties the displayed items on every call, even when apps is null. Only the base list is
        // refilled; the display is not.
        clear();
        if (apps != null) {
            final String msg = "count:" + apps.size();
            synchronized (mBaseApps) {
                // search passes mBaseApps itself. Clearing it and then calling addAll from the
                // same list would empty it, so the copy is skipped when both are the same list.
                if (mBaseApps != apps) {
                    mBaseApps.clear();
                    mBaseApps.addAll(apps);
                }
            }
        }
    }

    /**
     * アプリケーション一覧からアプリの情報を削除します。
     *
     * <p>指定されたパッケージ名に一致する{@link AppItem}を
     * ベースとなる一覧と表示から削除します。
     *
     * @param packageName パッケージ名
     */
    public void remove(String packageName) {
        String msg = "packageName:" + packageName;
        List<AppItem> items = new ArrayList<AppItem>();
        // Matches are gathered first and removed in a second loop. Removing from mBaseApps inside
        // its own for-each would throw ConcurrentModificationException.
        if (mBaseApps == null) {
            return;
        }
        synchronized (mBaseApps) {
            for (AppItem item : mBaseApps) {
                if (item.packageName.equals(packageName)) {
                    items.add(item);
                }
            }
            for (AppItem item : items) {
                mBaseApps.remove(item);
                // This resolves to ArrayAdapter.remove(AppItem), not to this method, so the entry
                // also leaves the displayed items.
                remove(item);
            }
        }
    }

    /**
     * 検索条件に一致するアイテムで表示を更新します。
     *
     * <p>検索文字列が空の場合はベースとなる一覧で初期化します。
     * 検索は非同期で行われます。
     *
     * @param text 検索に使う文字列
     */
    public void search(final String text) {
        if (mBaseApps == null) {
            return;
        }
        // Cancels the previous search so a slower, older result is not delivered over this one.
        if (mSearchLoader != null) {
            mSearchLoader.cancelLoad();
        }
        if (TextUtils.isEmpty(text)) {
            // Because initializeApps clears the adapter and keeps the base list, an empty query
            // leaves nothing displayed.
            initializeApps(mBaseApps);
            return;
        }
        // Each call cancels the previous loader and starts its own. Its result replaces the
        // displayed items on delivery.
        mSearchLoader = new AsyncTaskLoader<ArrayList<AppItem>>(mContext) {

            @Override
            public void deliverResult(ArrayList<AppItem> list) {
                // Delivered on the main thread. It replaces the adapter contents, then shows the
                // grid if it still exists.
                addApps(list);
                //グリッドを表示する
                if (mGridReference == null || mGridReference.get() == null) {
                    return;
                }
                mGridReference.get().setVisibility(View.VISIBLE);

            }

            @Override
            public ArrayList<AppItem> loadInBackground() {
                // The first returned key is searched first; the second is the fallback used for
                // apps where the first is absent.
                final String[] keyList = DictionaryInitializer.getInstance().getSearchKeys(text);
                final ArrayList<AppItem> apps = new ArrayList<AppItem>();
                searchInternal(apps, keyList[0], keyList[1]);
                return apps;
            }
        };
        // forceLoad starts loadInBackground right away on the loader's background executor,
        // without going through a LoaderManager.
        mSearchLoader.forceLoad();
    }

    /**
     * アプリケーションの起動履歴を設定します。
     *
     * <p>履歴は非同期で設定されます。
     *
     * @param histories アプリケーションの起動履歴
     */
    public void setHistories(final List<DrawerItem> histories) {
        // The map is filled on a new thread, so searches that start before it finishes rank with
        // the old or an empty map.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mHistories) {
                    mHistories.clear();
                    for (DrawerItem item : histories) {
                        // Apps are found here only when packageName + " " + className equals the
                        // packageClass of their AppItem.
                        mHistories.put(item.packageName + " " + item.className, item);
                    }
                }
            }
        }).start();
    }

    /**
     * アプリケーションの起動履歴を書き換えます。
     *
     * <p>指定したキーに対応した起動履歴を書き換えます。
     *
     * @param key 変更するDrawerItemのキー
     * @param time 書き換えるアプリの起動時間
     */
    public void updateHistory(String key, long time) {
        // Edits the shared DrawerItem in place by setting the launch time and adding one to the
        // count. An unknown key is ignored.
        if (mHistories != null) {
            synchronized (mHistories) {
                DrawerItem item = mHistories.get(key);
                if (item != null) {
                    item.startedAt = time;
                    item.startingCount += 1;
                }
            }
        }
    }

}
