/*
 * Base activity for theme detail lists that follows one pending package uninstall through the
 * activity callbacks and keeps a stack of action bar titles beside the fragment back stack. Once
 * uninstalledPackageName is set, onActivityResult clears it if the package still has a MAIN
 * activity. If it is still set, onResume posts a PackageUninstallEvent for it on the Otto bus, and
 * onPostResume then clears it and pops one back stack entry or finishes. Because onActivityResult
 * runs before onResume, a cancelled uninstall is cleared before any event is posted. The titles,
 * the back stack count and the pending package survive recreation through the instance state.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.theme.DetailFragment;
import jp.co.evbelio.android.launcher.theme.IconSetDetailFragment;
import jp.co.evbelio.android.launcher.theme.category.CategoryDetailTabFragment;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import androidx.appcompat.app.ActionBar;

/**
 * レイアウトなどが共通となるテーマ関連の詳細リスト画面
 */
public abstract class ThemeDetailActivity extends WebActivity {

    public static final int NO_FLAGS = 0;


    /**
     * A non-empty value marks a pending uninstall of that package; null or empty means there is
     * none.
     */
    public String uninstalledPackageName = null;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is treated as the result of an uninstall.
        if (requestCode == 1) {
            if (!TextUtils.isEmpty(uninstalledPackageName)) {
                PackageManager packageManager = getPackageManager();
                Intent launchIntent = new Intent("android.intent.action.MAIN", null);
                launchIntent.setPackage(uninstalledPackageName);
                // Any activity answering MAIN inside the package means it is still present.
                if (!AppHelper.queryActivitiesSorted(packageManager, launchIntent).isEmpty()) {
                    // まだインストールされている（アンインストールがキャンセルされた）
                    uninstalledPackageName = null;
                }
            }
        }
    }


    /**
     * Used as a stack: the last element is the title currently shown.
     */
    public final ArrayList<String> actionBarTitles = new ArrayList<>();

    public int backStackCount = 0;
    public BackStackListener backStackListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            uninstalledPackageName = savedInstanceState.getString("uninstalledPackageName");
        }
        // Registered here and removed in onDestroy, whose null check covers a destroy that runs
        // before this line.
        backStackListener = new BackStackListener(this, 0);
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backStackListener != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // This runs after onResume, so the event has already been posted before the field is
        // cleared here.
        if (!TextUtils.isEmpty(uninstalledPackageName)) {
            uninstalledPackageName = null;

            // アンインストール後は一つ前の画面に戻るか、画面を閉じる
            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The current titles are replaced only when the bundle holds a list; if it does not, they
        // are kept.
        ArrayList<String> restoredTitles = savedInstanceState.getStringArrayList("actionBarTitles");
        if (restoredTitles != null) {
            actionBarTitles.clear();
            actionBarTitles.addAll(restoredTitles);
        }
        // If the key is missing, this reads 0.
        backStackCount = savedInstanceState.getInt("backStackCount");
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(uninstalledPackageName)) {

            // アンインストールされたパッケージを通知する
            Bus eventDispatcher = BusProvider.getInstance();
            PackageUninstallEvent event = new PackageUninstallEvent();
            event.packageName = uninstalledPackageName;
            eventDispatcher.post(event);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("actionBarTitles", actionBarTitles);
        outState.putInt("backStackCount", backStackCount);
        outState.putString("uninstalledPackageName", uninstalledPackageName);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // While this preference is true, the activity closes on every start.
        if (PrefUtils.getBoolean(getApplicationContext(), R.string.key_icon_reset_key, false)) {
            finish();
        }
    }


    public final boolean isDetailShown() {
        Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only these three fragment types in fragment_container count as a detail screen.
        return detailFragment != null && (
                detailFragment instanceof DetailFragment
                || detailFragment instanceof IconSetDetailFragment
                || detailFragment instanceof CategoryDetailTabFragment);
    }

    /**
     * タイトル復元
     */
    public void restoreActionBarTitle() {

        // With an empty back stack, neither the home button nor the title changes.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {

            // 詳細画面表示中はホームボタンを無効化
            ActionBar actionBarHelper;
            if (isDetailShown() && (actionBarHelper = getSupportActionBar()) != null) {
                actionBarHelper.setDisplayHomeAsUpEnabled(false);
            }

            // The title shown is the one left on top after popActionBarTitle drops the current
            // entry.
            if ((actionBarHelper = getSupportActionBar()) != null) {
                actionBarHelper.setTitle(popActionBarTitle());
            }
        }
    }

    /**
     * Home 無効化
     */
    public void hideHomeUp() {
        if (isDetailShown()) {
            ActionBar actionBarHelper = getSupportActionBar();
            if (actionBarHelper != null) {
                actionBarHelper.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    /**
     * Removes the top title only when more than one is stored, so the bottom title is never
     * removed. For example, ["A","B"] becomes ["A"] and returns "A", and ["A"] stays as it is and
     * returns "A". An empty list returns "".
     */
    public final String popActionBarTitle() {
        int length = actionBarTitles.size();
        if (length >= 1) {
            if (length > 1) {
                actionBarTitles.remove(length - 1);
            }

            String title = kotlin.collections.CollectionsKt.last(actionBarTitles);
            return TextUtils.isEmpty(title) ? "" : title;
        }
        return "";
    }

    /**
     * A null or empty title is stored as "", so every stored entry is non-null.
     */
    public final void pushActionBarTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        actionBarTitles.add(title);
    }

    /**
     * ホームなら true
     */

    public abstract boolean isHomeScreen();

    public abstract void refreshContent();
}
