/*
 * Shows an app store screen with an Apps tab and a Games tab, each a TabFragment that showTab
 * swaps into R.id.content, plus a search mode that replaces the header buttons with a keyword
 * field. onCreate sets up both tabs and the header listeners, opens the Apps tab and queues an API
 * request whose response goes to AppListResponseListener. The static helpers turn JSON arrays into
 * AppInfo entries: parseApps drops installed packages, and parseAds also drops expired ads and
 * places the rest at every third position of a list. appList and gameList are synchronized lists,
 * and getCurrentList chooses between them by currentTab.
 */
package jp.co.evbelio.android.launcher.appstore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.OldHelpers;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.api.RequestManager;
import jp.co.evbelio.android.launcher.util.AnimationHelper;
import jp.co.evbelio.android.launcher.util.BitmapCache;
import jp.co.evbelio.android.plushome.lib.net.ApiRequest;
import jp.co.evbelio.android.plushome.lib.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリストア画面アクティビティ.
 * 
 */
public class AppStoreActivity extends FragmentActivity {

    /** タブ[アプリ]識別名. */
    private static final String TAB_TITLE_APPS = "Apps";

    /** タブ[ゲーム]識別名. */
    private static final String TAB_TITLE_GAMES = "Games";

    /** タグ. */
    private static final String TAG = "AppStoreActivity";

    /** 選択状態のタブ識別子. */
    String currentTab;

    /** CPAアプリ一覧情報. */
    final List<AppInfo> appList
            = Collections.synchronizedList(new LinkedList<AppInfo>());

    /** CPAゲーム一覧情報. */
    final List<AppInfo> gameList
            = Collections.synchronizedList(new LinkedList<AppInfo>());

    /**
     * 制限日を解析します.
     * 
     * @param appInfo アプリ情報
     * @param sdf 日付書式
     * @return Unix timestamp
     * @throws JSONException 解析失敗
     */
    private static long parseLimitDate(
            final JSONObject appInfo,
            final SimpleDateFormat sdf) throws JSONException {
        // getString throws JSONException when "limit_date" is missing, and that exception
        // propagates to the caller.
        String limitDateString = appInfo.getString("limit_date");
        // The all-zero date marks an ad with no limit, and Long.MAX_VALUE keeps it past any
        // current time; a date that cannot be parsed is logged and treated the same way, so it
        // never expires.
        if ("0000-00-00 00:00:00".equals(limitDateString)) {
            return Long.MAX_VALUE;
        } else {
            try {
                return sdf.parse(limitDateString).getTime();
            } catch (ParseException e) {
                Logger.error(TAG, e);
                return Long.MAX_VALUE;
            }
        }
    }

    /**
     * タブ題目を設定します.
     * 
     * @param tabName 識別名
     * @param tabResId リソースID
     */
    private void setTabTitle(final String tabName, final int tabResId) {
        TextView tabView = (TextView) findViewById(tabViewId(tabName));
        // The label is upper-cased with the default locale and tagged with the tab name, and the
        // click listener receives the same name.
        tabView.setText(getResources().getString(tabResId).toUpperCase());
        tabView.setTag(tabName);
        OldHelpers.setBackground(tabView,
                getResources().getDrawable(R.drawable.tab_item_background_blue));
        tabView.setOnClickListener(new TabClickListener(this, tabName));
    }

    /**
     * タブを表示します.
     * 
     * @param tabName タブ識別子
     * @param isClick ボタンクリックか
     */
    private void showTab(final String tabName, final boolean isClick) {
        // "None" leaves the current tab selection unchanged but still replaces the fragment. Any
        // other name moves the selected state from the old tab view to the new one and updates
        // currentTab.
        if (!"None".equals(tabName)) {
            if (currentTab != null) {
                View tabView = findViewById(tabViewId(currentTab));
                if (tabView != null) {
                    tabView.setSelected(false);
                }
            }
            View tabView = findViewById(tabViewId(tabName));
            if (tabView != null) {
                tabView.setSelected(true);
            }
            currentTab = tabName;
        }

        // A global-layout listener is added on every call and is handed the tab view. Names other
        // than Apps and Games map to view ID 0 through tabViewId.
        View tabView = findViewById(tabViewId(tabName));
        if (tabView != null) {
            ViewTreeObserver tabViewTree = tabView.getViewTreeObserver();
            if (tabViewTree != null) {
                tabViewTree.addOnGlobalLayoutListener(
                        new TabLayoutListener(this, tabView));
            }
        }

        // フラグメントを開く
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // フラグメントを生成
        Bundle args = new Bundle();
        args.putString("tab", tabName);
        Fragment fragment = new TabFragment();
        fragment.setArguments(args);

        // The tab name serves as both the fragment tag and its "tab" argument, so the fragment can
        // tell which list it shows.
        transaction.replace(R.id.content, fragment, tabName);

        // Only click-driven switches go on the back stack, so BACK returns to the previous tab;
        // the first tab shown from onCreate is not stacked.
        if (isClick) {
            transaction.addToBackStack((String) null);
        }

        transaction.commit();
    }

    /**
     * アプリ一覧情報を解析して一覧に追加します.<br>
     * インストール済みのアプリは除外します.
     * 
     * @param activity アクティビティ
     * @param context コンテキスト
     * @param list 追加先一覧
     * @param array アプリ一覧情報
     * @throws JSONException 解析失敗
     */
    static void parseApps(
            final AppStoreActivity activity,
            final Context context,
            final List<AppInfo> list,
            final JSONArray array) throws JSONException {
        // getJSONObject is outside the try, so a non-object element aborts the whole parse with
        // JSONException. A missing field inside an entry only skips that entry.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AppInfo info = new AppInfo();
            try {
                info.title = json.getString("title");
                info.packageName = json.getString("packageName");
                try {
                    // getApplicationInfo succeeds only when the package is installed, so installed
                    // apps are skipped and the rest of the entry is read only in the
                    // NameNotFoundException branch.
                    context.getPackageManager().getApplicationInfo(info.packageName, 0);
                    // インストール済み
                    continue;
                } catch (PackageManager.NameNotFoundException e) {
                    info.url = json.getString("url");
                    info.fileName = json.getString("fileName");
                    try {
                        // A missing or non-numeric rating falls back to 4.5; type 1 marks regular
                        // apps, and parseAds uses 2 for ads.
                        info.rating = Float.parseFloat(json.getString("rating"));
                    } catch (Throwable t) {
                        info.rating = 4.5F;
                    }
                    info.type = 1;
                }
            } catch (JSONException e) {
                continue;
            }
            list.add(info);
        }
    }

    /**
     * アプリ一覧情報の読み込みを開始します.
     * 
     * @param activity アクティビティ
     * @param context コンテキスト
     * @param response 取得結果
     */
    static void loadAppList(
            final AppStoreActivity activity,
            final Context context,
            final JSONObject response) {
        // The loader is started with forceLoad.
        new AppListLoader(activity, context, response, context).forceLoad();
    }

    /**
     * タブを表示します.
     * 
     * @param activity アクティビティ
     * @param tabName タブ識別子
     * @param isClick ボタンクリックか
     */
    static void switchTab(
            final AppStoreActivity activity,
            final String tabName,
            final boolean isClick) {
        // The isClick argument is not forwarded; showTab always receives false, so tab switches
        // made here are not added to the back stack.
        activity.showTab(tabName, false);
    }

    /**
     * 検索モードを切り替えます.
     * 
     * @param searchMode 検索モードか
     */
    final void setSearchMode(final boolean searchMode) {
        // Entering search hides the logo and the three header menus, shows the back button and
        // keyword field, and forces the soft keyboard open; leaving search reverses this and hides
        // the keyboard.
        if (searchMode) {
            // 検索中
            findViewById(R.id.logo).setVisibility(View.GONE);
            findViewById(R.id.menu_market).setVisibility(View.GONE);
            findViewById(R.id.menu_search).setVisibility(View.GONE);
            findViewById(R.id.menu_playstore).setVisibility(View.GONE);

            findViewById(R.id.menu_back).setVisibility(View.VISIBLE);
            EditText keyword = (EditText) findViewById(R.id.app_search);
            keyword.setVisibility(View.VISIBLE);
            keyword.setFocusable(true);
            keyword.setFocusableInTouchMode(true);
            keyword.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(keyword, InputMethodManager.SHOW_FORCED);

        } else {
            // 非検索中
            findViewById(R.id.logo).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_market).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_search).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_playstore).setVisibility(View.VISIBLE);

            findViewById(R.id.menu_back).setVisibility(View.GONE);
            EditText keyword = (EditText) findViewById(R.id.app_search);
            keyword.setVisibility(View.GONE);

            hideKeyboard(keyword);
        }
    }

    /**
     * ビューIDを取得します.
     * 
     * @param tabName 識別名
     * @return ビューID
     */
    private static int tabViewId(final String tabName) {
        if (TAB_TITLE_APPS.equals(tabName)) {
            return R.id.tab_apps;
        } else if (TAB_TITLE_GAMES.equals(tabName)) {
            return R.id.tab_games;
        } else {
            // Returns 0 for any name other than Apps or Games, including "None" and null.
            return 0;
        }
    }

    /**
     * 広告アプリ一覧情報を解析して一覧に差し込みます.<br>
     * 期限切れ・インストール済み・広告種別の無い項目は除外します.
     * 
     * @param activity アクティビティ
     * @param context コンテキスト
     * @param list 差し込み先一覧
     * @param array 広告アプリ一覧情報
     * @throws JSONException 解析失敗
     */
    static void parseAds(
            final AppStoreActivity activity,
            final Context context,
            final List<AppInfo> list,
            final JSONArray array) throws JSONException {
        // The format uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        int index = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            // Ads whose limit is earlier than the current time are dropped before any field is
            // read.
            if (parseLimitDate(json, sdf) >= System.currentTimeMillis()) {
                AppInfo info = new AppInfo();
                try {
                    info.title = json.getString("title");
                    info.packageName = json.getString("packageName");
                    try {
                        context.getPackageManager().getApplicationInfo(info.packageName, 0);
                        // インストール済み
                        continue;
                    } catch (PackageManager.NameNotFoundException e) {
                        info.url = json.getString("url");
                        info.fileName = json.getString("fileName");
                        info.rating = 4.5F;
                        info.type = 2;
                        // The value is not stored, but getString throws JSONException when
                        // "ads_type" is missing, which skips the entry through the catch below.
                        json.getString("ads_type");
                    }
                } catch (JSONException e) {
                    continue;
                }

                // 3件ごとに3件目の位置へ差し込む
                if (index % 3 == 0) {
                    // index starts at 0, so the first ad moves to 2 and is inserted at 2; index
                    // becomes 3. The next ad moves to 5, then 8, and so on, giving ads at
                    // positions 2, 5, 8 of the merged list. Past the end of the list, ads are
                    // appended.
                    index += 2;
                } else if (index % 3 == 1) {
                    index++;
                }
                if (index < list.size()) {
                    list.add(index, info);
                } else {
                    list.add(info);
                }
                index++;
            }
        }
    }

    /**
     * エンコードを実施します.
     * 
     * @param keyword エンコード対象文字列
     * @return エンコード結果
     *         (エラー時は指定文字列をそのまま返す)
     */
    static String urlEncode(final String keyword) {
        try {
            // Encodes as UTF-8 for use in a query string.
            return URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, e);

            // エンコードに失敗した場合は未変更のものを返す
            return keyword;
        }
    }

    /**
     * 表示中の一覧を取得します.
     * 
     * @return アプリ一覧
     */
    public final List<AppInfo> getCurrentList() {
        // Any value other than "Apps", including null, selects gameList.
        return TAB_TITLE_APPS.equals(currentTab)
                ? appList : gameList;
    }

    /**
     * キーボードを隠します.
     * 
     * @param view 該当のビュー
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** アクティビティ起動イベント. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appstore);

        // Both tab views must exist in activity_appstore, because setTabTitle casts and uses them
        // without a null check.
        setTabTitle(TAB_TITLE_APPS, R.string.appstore_tab_title_apps);
        setTabTitle(TAB_TITLE_GAMES, R.string.appstore_tab_title_games);

        // とりあえず最初はアプリのタブにしておく
        showTab(TAB_TITLE_APPS, false);

        // The tab strip animates in over 250 ms with no delay.
        AnimationHelper.animateIn(findViewById(R.id.tabs), 250L, 0L);

        findViewById(R.id.menu_playstore)
                .setOnClickListener(new PlayStoreClickListener(this));

        findViewById(R.id.menu_market)
                .setOnClickListener(new MarketClickListener(this));

        // 非検索中（戻るボタンを押したとき）
        findViewById(R.id.menu_back)
                .setOnClickListener(new BackClickListener(this));

        EditText keyword = (EditText) findViewById(R.id.app_search);

        // 検索モードにする(検索ボタンを押したとき)
        findViewById(R.id.menu_search)
                .setOnClickListener(new SearchClickListener(this));

        // 検索モード / キーボードにて検索(enterキーを押したとき)
        keyword.setOnEditorActionListener(new SearchEditorListener(this, keyword));

        Context context = getApplicationContext();

        // アプリ一覧を取得
        String url = OldHelpers.apiUrl(
                "/api/getCpiMarketApps");
        // The query parameters come from HomeController's static builder, which takes the
        // application context.
        StringBuilder params = jp.co.evbelio.android.launcher.home.HomeController.buildQueryParams(
                context);
        ApiRequest request = new ApiRequest(
                1, url, params.toString(),
                new AppListResponseListener(this, context), null);
        // The request is added to the shared queue and runs asynchronously; the lists stay empty
        // until the listener handles the response.
        RequestManager.getInstance(getApplicationContext())
                .getRequestQueue().add(request);

        // 画面表示を記録
        jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker tracker =
                jp.co.evbelio.android.plushome.lib.util.AnalyticsTracker
                .getInstance(context);
        // Records a screen view under "/appstore" each time the activity is created.
        tracker.track("/appstore");
    }

    /**
     * ソフトキーが押下されたイベント.
     * 
     * @param keyCode キーコード
     * @param msg イベント情報
     * @return true=処理完了, false=処理未完了
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent msg) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EditText keyword = (EditText) findViewById(R.id.app_search);

                // 検索中なら検索モードを解除
                if (keyword.getVisibility() == View.VISIBLE) {
                    setSearchMode(false);
                    // While the search field is visible, BACK only leaves search mode and returns
                    // without calling super.onKeyDown, so the key does not reach the activity's
                    // default back handling.
                    return false;
                }
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, msg);
    }

    /** アプリケーションのメモリ不足時イベント. */
    @Override
    public void onLowMemory() {
        Context context = getApplicationContext();
        // Trims the shared bitmap cache before the default low-memory handling.
        BitmapCache.getInstance(context).trim(context);
        super.onLowMemory();
    }
}
