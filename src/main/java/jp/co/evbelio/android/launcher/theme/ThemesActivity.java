/*
 * Builds the theme gallery screen: a toolbar, a drawer that is optional per layout and a
 * RecyclerView of seven fixed string resources, then shows a fragment chosen from the launch
 * intent. onCreate calls handleIntentFragment with isFirst true, which replaces the container and
 * records rootFragmentTag. onNewIntent passes later intents through with a forced display type,
 * and they are added on top with slide animations. The drawer is locked whenever a detail or
 * sub-screen is shown and unlocked on the list; setDrawerEnabled does nothing when the layout has
 * no drawer. startupType, fromGcm, the page URL and the fragment tag keys survive recreation
 * through the saved state.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.evbelio.android.launcher.R;

import androidx.appcompat.app.ActionBar;
import unnamed.AnimUtils;
import androidx.fragment.app.FragmentManager;
import unnamed.BackgroundTask;
import unnamed.BundleUtils;
import unnamed.CategoryDetailOpener;
import unnamed.ClampUtil;
import unnamed.DetailOpener;
import androidx.appcompat.app.ActionBarDrawerToggle;
import unnamed.ThemeFragmentOpener;
import unnamed.LauncherHelper;
import unnamed.PrefUtils;
import unnamed.ThemeDetailActivity;
import unnamed.ThemesTabOpener;
import unnamed.TaggedHandler;
import unnamed.Utf8Processor;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Theme gallery screen. It holds a fixed menu list in an optional drawer, and
 * handleIntentFragment picks the fragment shown in fragment_container from each intent.
 */
public class ThemesActivity extends
    ThemeDetailActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * -1 means no explicit type. handleIntentFragment overwrites it on each call; 1, 3, 4 and 5
     * select specific fragments, and every other value falls to the list screen.
     */
    public int startupType = -1;

    /**
     * Generated once per activity and appended to fragment tags. It is restored in onCreate before
     * handleIntentFragment runs, so a recreated activity builds the same tags.
     */
    public String firstUniqueKey;
    /**
     * Tag of the fragment placed by the first replace; later add calls receive it.
     */
    public String rootFragmentTag;

    /**
     * Also the value that isHomeScreen returns.
     */
    public boolean fromGcm = false;

    /**
     * Null when the layout has no DrawerLayout, and again after onDestroy.
     */
    public DrawerLayout drawerLayout;
    /** DrawerLayoutの開閉ボタン */
    public ActionBarDrawerToggle drawerToggle;

    public ThemesActivity() {
        // Sets the inherited fragmentTag field before any lifecycle callback runs.
        fragmentTag = "jp.co.evbelio.android.launcher.theme.ThemeWebFragment";
    }

    /** {@inheritDoc} */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(drawerToggle == null) {
            return;
        }
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**{@inheritDoc} */
    @Override
    public final void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_themes);
        this.setSupportActionBar(
                toolbar = findViewById(R.id.toolbar));

        setInsetsListener(findViewById(R.id.error_root));

        FirebaseAnalytics.getInstance(this)
                .setAnalyticsCollectionEnabled(true);

        // The keys are read here rather than in onRestoreInstanceState because
        // handleIntentFragment, called later in onCreate, needs firstUniqueKey to build tags.
        if(savedInstanceState != null) {
            firstUniqueKey = savedInstanceState.getString("firstUniqueKey");
            rootFragmentTag = savedInstanceState.getString("rootFragmentTag");
        }

        Context ctx = getApplicationContext();

        //テーマギャラリー起動日時を保存
        PrefUtils.putLong(ctx, R.string.pref_key_themeChange_recentChangedSecond, System.currentTimeMillis());

        //表示中パッケージ名をクリア
        PrefUtils.putString(getApplicationContext(), R.string.pref_key_showing_package_name, "");

        //レイアウト設定
        this.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar actionBar =
                this.getSupportActionBar();
        // Without an action bar the rest of setup is skipped, including the drawer, the menu list,
        // handleIntentFragment and the back callback.
        if(actionBar == null) {
            return;
        }
        // Up is off at first; the default branch of handleIntentFragment turns it on for the list
        // screen.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        drawerLayout = (DrawerLayout) findViewById(
                R.id.theme_activity_drawer_layout);
        // DrawerLayoutがないレイアウトも存在する。
        if(drawerLayout != null) {
            Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar);
            // The toolbar is passed so the toggle draws its indicator there; the two strings are
            // the open and close descriptions that ActionBarDrawerToggle uses.
            drawerToggle = new ActionBarDrawerToggle(
                    this,
                    drawerLayout, toolbar2, R.string.drawer_open, R.string.drawer_close);
            // リスナーに追加
            drawerLayout.addDrawerListener(drawerToggle);
            // ドロワーインジケータを有効にする
            drawerToggle.setDrawerIndicatorEnabled(true);
        }

        Context context = getApplicationContext();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.theme_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // カテゴリ一覧を作る（固定リスト表示）
        ArrayList<Integer> categoryNameResIds = new ArrayList<>();
        // The insertion order is the row order of the menu.
        categoryNameResIds.add(R.string.contact_us);
        categoryNameResIds.add(R.string.description_of_cat);
        categoryNameResIds.add(R.string.specified_commercial_transaction_law);
        categoryNameResIds.add(R.string.terms_of_use);
        categoryNameResIds.add(R.string.terminal_list);
        categoryNameResIds.add(R.string.plushome_store);
        categoryNameResIds.add(R.string.help);
        ThemesDrawerMenuAdapter adapter = new ThemesDrawerMenuAdapter(
                this, categoryNameResIds);
        recyclerView.setAdapter(adapter);

        // isFirst is true here, so the chosen fragment replaces the container and becomes the
        // root.
        handleIntentFragment(
            getIntent(), actionBar, true);
        // Records the open time under the key that ThemeChangeActivity sets to -1.
        PrefUtils.putLong(
            getApplicationContext(),
            R.string.pref_key_recent_change_theme_time,
            System.currentTimeMillis());

        new Thread(new BackgroundTask(context, 4)).start();

        // 戻る制限
        Utf8Processor.addBackCallback(this, this, new TaggedHandler(this, 25));

        // Top inset padding is applied only when the layout has a top bar.
        View topBar = findViewById(R.id.theme_top_bar);
        if(topBar != null) {
            setTopInsetsPadding(topBar);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Both checks are needed because layouts without a drawer leave both fields null.
        if(drawerLayout != null && drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerLayout = null;
        drawerToggle = null;
    }

    /** {@inheritDoc} */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Overwritten for every new intent; handleIntentFragment reads the same extra again.
        fromGcm = intent.getBooleanExtra("fromGcm", false);
        if(fromGcm) {
            // The push tap is logged before the duplicate-package check below, so a tap is counted
            // even when the detail it points to is already showing.
            String pushId = intent.getStringExtra("pushId");
            if(pushId != null) {
                LauncherHelper.logEventWithResources(
                        getApplicationContext(),
                        pushId,
                        R.string.ga_category_push_tap,
                        R.string.ga_action_tap_theme_view);
            }
        }

        // 状態を確認する
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // With no fragment in the container the new intent is ignored entirely.
        if(fragment == null) {
            return;
        }
        if(fragment instanceof DetailFragment) {
            // 既に表示中のものだった場合は何もしない
            String showingThemePackageName =
                    ((DetailFragment) fragment).showingThemePackageName;
            String changeThemePackageName =
                    intent.getStringExtra("OPEN_THEME_PACKAGE");
            // TextUtils.equals treats two nulls as equal. Example: the showing detail and the
            // intent both name package X, or both have no package, so nothing changes.
            if(TextUtils.equals(showingThemePackageName, changeThemePackageName)) {
                return;
            }
        }

        ActionBar actionBar = getSupportActionBar();
        if(actionBar == null) {
            return;
        }

        // Intentから取り出す
        if(intent.hasExtra("iconId")) {
            // Forcing the type means a new intent never reaches handleIntentFragment as -1. It
            // opens either the icon-set detail or the theme detail, and type 1 with no package and
            // no id shows nothing.
            intent.putExtra("themeDisplayType", 4);
        } else {
            intent.putExtra("themeDisplayType", 1);
        }
        handleIntentFragment(intent, actionBar, false);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Drawer の状態を同期
        if(drawerToggle == null) {
            return;
        }
        // Runs after restoration so the indicator matches the drawer's restored open or closed
        // state.
        drawerToggle.syncState();
    }

    /** {@inheritDoc} */
    @Override
    public final void onRestoreInstanceState(
            Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // タイプ
        startupType =
                savedInstanceState.getInt(
                    "StartupType");
        fromGcm =
                savedInstanceState.getBoolean(
                    "fromGcm");
        // URL
        pageUrl =
      savedInstanceState.getString("url");
        //Drawerを維持
        if(getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            setDrawerEnabled(false);
            ActionBar actionBar = getSupportActionBar();
            if(actionBar == null || isDetailShown()) {
                return;
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

        } else if(startupType < 0) {
            //ホーム状態でDrawerを開閉可能に
            setDrawerEnabled(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // pageUrl is an inherited field, restored under the same key in onRestoreInstanceState.
        outState.putString("url", pageUrl);
        // タイプ
        outState.putInt("StartupType",
                startupType);
        outState.putString("firstUniqueKey", firstUniqueKey);
        outState.putString("rootFragmentTag", rootFragmentTag);

        outState.putBoolean("fromGcm", fromGcm);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean isHomeScreen() {
        return fromGcm;
    }

    /** {@inheritDoc} */
    @Override
    public final void refreshContent() {
        // Up and the drawer are both enabled only when no detail is shown; the title comes from
        // popActionBarTitle.
        boolean isShownDetail = isDetailShown();
        boolean isShowHomeUp = !isShownDetail;
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(
                    popActionBarTitle());
            actionBar.setDisplayHomeAsUpEnabled(isShowHomeUp);
            actionBar.setHomeButtonEnabled(isShowHomeUp);
        }
        setDrawerEnabled(isShowHomeUp);
    }

    /** {@inheritDoc} */
    @Override
    public final void restoreActionBarTitle() {
        super.restoreActionBarTitle();

        // The drawer is locked after the inherited title handling.
        setDrawerEnabled(false);
    }

    /** {@inheritDoc} */
    @Override
    public final void hideHomeUp() {
        super.hideHomeUp();

        // The drawer is locked whenever the inherited code hides Up.
        setDrawerEnabled(false);
    }

    /**
     * ドロワーの機能を有効/無効にする
     * @param isEnabled 有効ならtrue
     */
    public final void setDrawerEnabled(boolean isEnabled) {
        if(drawerLayout == null || drawerToggle == null) {
            // Drawerがないレイアウト
            return;
        }
        if(isEnabled) {
            // Drawerを使用可能に
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.setDrawerIndicatorEnabled(true);
            // syncState redraws the toolbar indicator after the lock mode or indicator setting
            // changes.
            drawerToggle.syncState();
        } else {
            // Drawerを使用不可に
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.syncState();
        }
    }

    /**
     * Intentからをもとに表示するFragmentを変更する
     * @param intent Intent
     * @param actionBar ActionBar
     * @param isFirst 最初かどうか
     */
    public final void handleIntentFragment(Intent intent, ActionBar actionBar,
            boolean isFirst) {
        ClampUtil changer = null;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Intentから取り出す
        String themePackageName;
        String extraTitle;
        String extraCampaignInfo;
        int dataResourceId;

        // Intent
        startupType =
                intent.getIntExtra(
                    "themeDisplayType",
                    -1);

        // Missing extras give null, which the emptiness checks below treat as absent.
        themePackageName = BundleUtils
                .getString(
                    "OPEN_THEME_PACKAGE",
                    null, intent.getExtras());
        extraTitle = BundleUtils
                .getString(
                    "OPEN_THEME_TITLE", null,
                    intent.getExtras());
        extraCampaignInfo = BundleUtils
                .getString(
                    "campaignInfo", null,
                    intent.getExtras());
        fromGcm = intent.getBooleanExtra(
            "fromGcm", false);
        dataResourceId = intent.getIntExtra("id",
                -1);

        Uri openUri = intent.getData();
        String appThemeId = null;
        String openAction = intent.getAction();
        // Deep links are read only for VIEW intents whose path starts with the theme-detail
        // prefix. Example: ?material_id=42 gives "42", and a path ending in /material_id/57 gives
        // "57", which overrides the query value.
        if("android.intent.action.VIEW".equals(openAction) && openUri != null) {
            String path = openUri.getPath();
            if(path != null && path.startsWith("/app.php/app/themeDetail")) {
                appThemeId = openUri.getQueryParameter("material_id");
                //material_id/数字 という形式にも対応
                Pattern oldType = Pattern.compile("material_id/([0-9]+)");
                Matcher matcher = oldType.matcher(openUri.getPath());
                if(matcher.find()) {
                    appThemeId = matcher.group(1);
                }
            }
        }
        if(!TextUtils.isEmpty(appThemeId)) {
            // The id must be numeric. A non-numeric query value, or digits beyond the int range,
            // are ignored and the id from the intent extras is kept.
            try {
                dataResourceId = Integer.parseInt(appThemeId);
            } catch(NumberFormatException e) {
                // keep dataResourceId
            }
        }

        // A new intent's push tap is already logged in onNewIntent.
        if(fromGcm && isFirst) {
            String pushId = intent.getStringExtra("pushId");
            if(pushId != null) {
                LauncherHelper.logEventWithResources(
                        getApplicationContext(),
                        pushId,
                        R.string.ga_category_push_tap,
                        R.string.ga_action_tap_theme_view);
            }
        }

        // 明示的なタイプがなくパッケージとタイトル、またはIDの指定がある場合は詳細表示へ
        if(startupType < 0 && !TextUtils.isEmpty(themePackageName)
                && !TextUtils.isEmpty(extraTitle)
                || dataResourceId > 0) {
            startupType = 1;
        }
        // An iconId extra overrides every earlier choice of type.
        if(intent.hasExtra("iconId")) {
            //move to theme icon set detail
            startupType = 4;
        }

        // Kept for the life of the activity, so every tag built below shares one suffix.
        if(TextUtils.isEmpty(firstUniqueKey)) {
            firstUniqueKey = AnimUtils.newUniqueKey();
        }
        String tag = null;
        switch(startupType) {
            case 1:
                //ドロワーを無効にする
                setDrawerEnabled(false);
                // テーマ / ウェブ テーマ詳細
                if(TextUtils.isEmpty(themePackageName)
                        && dataResourceId <= 0) {
                    return;
                }
                // Detail tags are the fragment class name, an underscore and the unique key.
                tag = "jp.co.evbelio.android.launcher.theme.DetailFragment"
                        .concat("_").concat(firstUniqueKey);
                changer = new DetailOpener(this,
                        dataResourceId,
                        extraCampaignInfo,
                        themePackageName,
                        extraTitle);
                break;
            case 4:
                //ドロワーを無効にする
                setDrawerEnabled(false);
                // Either extra may be null; both are passed to the opener unchanged.
                String iconId = intent.getStringExtra(
                        "iconId");
                String themeId = intent.getStringExtra(
                        "themeId");
                tag = "jp.co.evbelio.android.launcher.theme.IconSetDetailFragment"
                        .concat("_").concat(firstUniqueKey);
                changer = new ThemeFragmentOpener(this,
                        iconId, themeId, 0);
                break;
            case 5:
                //ドロワーを無効にする
                setDrawerEnabled(false);
                // タブ カテゴリーのリスト画面
                String iconName = intent.getStringExtra(
                        "tag");
                String title = intent.getStringExtra("name");
                // Types 5 and 3 use the same tag prefix.
                tag = "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment"
                        .concat("_").concat(firstUniqueKey);
                changer = new ThemeFragmentOpener(this,
                   iconName, title, 1);
                break;
            case 3:
                // カテゴリー詳細
                changer = new CategoryDetailOpener(this, 7);
                tag = "jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment"
                        .concat("_").concat(firstUniqueKey);
                break;
            default:
                // その他（テーマ一覧画面）
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                changer = new ThemesTabOpener(11);
                tag = "jp.co.evbelio.android.launcher.theme.ThemesTabFragment";
                break;
        }
        if(changer == null) {
            return;
        }

        // is first animation
        if(isFirst) {
            // The first call replaces the container and remembers the tag as the root for later
            // adds.
            changer.replaceFragment(fragmentManager, R.id.fragment_container, tag);
            rootFragmentTag = tag;
            return;
        }
        // next animation
        changer.addFragment(
                fragmentManager,
                R.id.fragment_container, tag,
                R.anim.slide_in_from_right1, R.anim.slide_out_to_left1,
                R.anim.slide_in_from_it, R.anim.slide_out_from_it, rootFragmentTag);
    }
}
