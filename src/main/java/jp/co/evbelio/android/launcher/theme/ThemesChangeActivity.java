/*
 * Launches a theme app's dress-up activity, then applies the theme change and shows a completion
 * message. onResume drives the flow: on the first visit with a theme package it starts the
 * external activity and records that in startedThemeApp. Otherwise, or when the launch fails, it
 * runs loadThemes, which shows the footer overlay and runs ThemeChangeTask on an IO thread with
 * ThemeChangeObserver on the main thread. The flow state is saved and restored across recreation,
 * and an ad banner is loaded the first time the window gains focus.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;

import java.util.NoSuchElementException;
import java.util.Set;

import jp.co.evbelio.android.launcher.AdBannerView;
import jp.co.evbelio.android.launcher.BaseLauncherActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.item.ItemTable;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Page;
import jp.co.evbelio.android.launcher.theme.ThemeLoader.ThemeInfo;
import jp.co.evbelio.android.launcher.util.AnimationHelper;
import jp.co.evbelio.android.shared.core.app.util.IntentUtils;
import jp.co.evbelio.android.shared.core.app.util.PreferenceUtils;

import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.ViewStateManager;

/**
 * テーマアプリを起動して着せ替えを行い、完了メッセージを表示するアクティビティ。<br>
 */
public class ThemesChangeActivity extends BaseLauncherActivity {
    public static final String LOG_TAG = ThemesChangeActivity.class.getName();

    /**
     * Once true, onResume only shows the completion message instead of running the change again.
     */
    boolean isCompleted = false; // 変更完了フラグ
    /**
     * A non-empty resourceName switches the completion text to the wallpaper wording.
     */
    String themePackage, resourceName;

    /**
     * The footer is attached in onCreate only when a theme package was given.
     */
    final ViewStateManager footer = new ViewStateManager();
    int pageIndex = 0;
    private AdBannerView banner = null;
    boolean themeApplied = false;
    /**
     * Keeps the theme app from being launched again when this activity resumes after returning
     * from it.
     */
    private boolean startedThemeApp = false;

    /**
     * フッターを表示し、バックグラウンドで処理を行います。
     */
    final void loadThemes() {
        final Context context = getApplicationContext();
        // The overlay is shown before the task starts and is removed through hideFooter.
        footer.showOverlay(context, R.id.themes_change_footer);
        Completable.fromAction(new ThemeChangeTask(this, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThemeChangeObserver(this, context));
    }

    /**
     * Takes the activity explicitly, so code holding only a reference to it can hide the overlay.
     */
    static void hideFooter(ThemesChangeActivity activity) {
        activity.footer.hideOverlay(R.id.themes_change_footer);
    }

    /**
     * 変更完了メッセージを表示します。
     */
    final void showCompleteMessage() {
        ViewGroup main = (ViewGroup) findViewById(R.id.container);
        TextView message = (TextView) findViewById(R.id.themes_change_complete_message);
        // An empty resourceName shows the dress-up text; otherwise the "changed" format is filled
        // with the wallpaper word.
        if (TextUtils.isEmpty(resourceName)) {
            message.setText(getString(R.string.dress_up));
        } else {
            message.setText(getString(R.string.changed, getString(R.string.wallpaper)));
        }
        main.findViewById(R.id.themes_change_complete_message).setVisibility(View.VISIBLE);
        AnimationHelper.start(getApplicationContext(), main.findViewById(R.id.themes_change_ok), 0, true);
    }

    /**
     * おすすめウィジェットが未作成の場合、初期ページの次のページの空き位置に配置します。
     */
    static void createRecommendWidget(ThemesChangeActivity activity) {
        Context context = activity.getApplicationContext();
        // Returns early once the flag is set, though this method never sets the flag itself.
        if (PreferenceUtils.getBoolean(context, R.string.key_recommend_widget_is_created, false)) {
            return;
        }
        Set<String> widgetNames = ThemeWidgets.getWidgetNames(context);
        String packageName = PreferenceUtils.getString(context, R.string.key_parts_type_base, context.getPackageName());
        ThemeInfo theme = ThemeLoader.getInstance(context).load(packageName);
        // テーマのウィジェットを配置した場合は、おすすめウィジェットを追加しない
        if (theme.widgets != null && ThemeWidgets.placeWidgets(context, theme.widgets, packageName, widgetNames)) {
            return;
        }
        // The widget goes on the page after the initial one: an initial index of 0 targets the
        // page whose index is 1.
        int initialIndex = PreferenceUtils.getIntWithDefaultRes(context, R.string.key_screen_page_initial_index,
                R.integer.screen_page_initial_index_default);
        int colSize = PreferenceUtils.getIntWithDefaultRes(context, R.string.key_screen_page_col_size,
                R.integer.screen_page_col_size_default);
        // The widget spans the full column count and uses the resource height for its rows.
        int height = context.getResources().getInteger(R.integer.widget_plus_widget_height_default);
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // The transaction starts before the query so every failure path can cancel it.
            realm.beginTransaction();
            // If no page has that index, findFirst returns null and the next line throws, and the
            // catch then cancels the transaction.
            Page page = realm.where(Page.class).equalTo("index", Integer.valueOf(initialIndex + 1)).findFirst();
            int[] cell = new ItemTable(colSize, height, page.getItems()).findSpaceToPut(0, 0, colSize, height);
            // A -1 in either coordinate means no free area of that size was found.
            if (cell[0] == -1 || cell[1] == -1) {
                // 空きがない場合は配置しない
                realm.cancelTransaction();
                return;
            }
            Item widget = Item.createPlusWidget(context, realm, R.string.widget_recommend, "", cell[0], cell[1], colSize, height);
            page.getItems().add(widget);
            realm.commitTransaction();
        } catch (Exception e) {
            // The transaction is cancelled only while still open, so an exception after commit
            // does not cancel it.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            // The Realm instance is closed on every path, including the early return.
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_themes);

        Intent intent = getIntent();
        themePackage = intent.getStringExtra("OPEN_THEME_PACKAGE");
        resourceName = intent.getStringExtra("wallpaperResourceName");
        // Without a theme package, the footer is not attached and the OK button gets no listener.
        if (!TextUtils.isEmpty(themePackage)) {
            ViewGroup footerBase = (ViewGroup) findViewById(R.id.themes_change_footer);
            footer.attach(R.id.themes_change_footer, footerBase);
            findViewById(R.id.themes_change_ok).setOnClickListener(new OkButtonClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed and cleared so its resources are released with the activity.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        try {
            Picasso picasso = Picasso.get();
            picasso.cancelTag(LOG_TAG);
        } catch (NoSuchElementException ignore) {
            // 例外は無視する
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses image requests tagged with LOG_TAG, and onResume resumes them.
        Picasso.get().pauseTag(LOG_TAG);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCompleted) {
            showCompleteMessage();
        } else {
            // The theme app is launched at most once, and only when a package was given.
            if (!startedThemeApp && !TextUtils.isEmpty(themePackage)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(themePackage, "jp.co.evbelio.android.launcher.auth.CalledDressupActivity"));
                // On success, onResume returns so the change runs on the next resume after the
                // theme app closes; on failure, it falls through and runs the change now.
                if (IntentUtils.startActivity((Context) this, intent, -1)) {
                    startedThemeApp = true;
                    return;
                }
            }
            loadThemes();
        }
        Picasso.get().resumeTag(LOG_TAG);
    }

    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        // themePackage is saved under "packageName", the same key onRestoreInstanceState reads.
        outState.putBoolean("isCompleted", isCompleted);
        outState.putString("resourceName", resourceName);
        outState.putString("packageName", themePackage);
        outState.putBoolean("startedThemeApp", startedThemeApp);
    };

    protected void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isCompleted = savedInstanceState.getBoolean("isCompleted");
        resourceName = savedInstanceState.getString("resourceName");
        themePackage = savedInstanceState.getString("packageName");
        startedThemeApp = savedInstanceState.getBoolean("startedThemeApp");
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The banner is created once, so later focus changes do nothing.
        if (banner == null) {
            Context context = getApplicationContext();
            // No banner is created when ads are disabled, so the check repeats on later focus
            // changes.
            if (AdBannerView.isEnabled(context)) {
                ViewGroup footerBase = (ViewGroup) findViewById(R.id.themes_change_banner);
                banner = new AdBannerView(context, LOG_TAG);
                banner.load(this, R.integer.ads_frame_changed_theme_rectangle, R.array.ads_frame_changed_theme_rectangle, footerBase, com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE, new BannerLoadListener(this));
            }
        }
    }
}
