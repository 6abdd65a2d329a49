/*
 * Base activity for theme store screens that keeps a stack of action-bar titles in step with the
 * fragment back stack and carries a pending theme uninstall through the activity lifecycle. A
 * back-stack listener registered in onCreate compares the stored entry count with the new one and
 * calls overridable push, pop or empty hooks; the pop hook sets the title returned by
 * popActionBarTitle. Callers record a package with setUninstallThemePackageName; onActivityResult
 * keeps it only if the package is gone, onResume then posts an uninstall event on the bus, and
 * onPostResume clears it and pops one fragment or finishes. onStart closes the screen when the
 * updated-theme preference is set, and titles, last count and pending package survive recreation
 * through the saved-state bundle.
 */
package jp.co.evbelio.android.launcher.theme;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.WebActivity;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;

/**
 * テーマストア画面用アクティビティの抽象クラス.
 */
public abstract class AbstractThemesActivity extends WebActivity {

    public static final String TAG = AbstractThemesActivity.class.getCanonicalName();

    /**
     * Request code that onActivityResult checks before deciding whether the pending uninstall
     * really happened.
     */
    public static final int REQUEST_CODE_THEME_UNINSTALL = 1;

    /**
     * Bundle keys for the title stack, the last seen back-stack count and the pending uninstall
     * package name.
     */
    private static final String EXTRA_ACTION_BAR_TITLES = "actionBarTitles";
    private static final String EXTRA_BACK_STACK_COUNT = "backStackCount";
    private static final String EXTRA_UNINSTALLED_PACKAGE_NAME = "uninstalledPackageName";

    /**
     * Titles in push order; the last element is the one shown for the top fragment. It is created
     * as an ArrayList, which the cast in onSaveInstanceState relies on.
     */
    private final List<String> mActionBarTitles;
    /**
     * Back-stack entry count seen at the previous change, compared against the new count to tell a
     * push from a pop.
     */
    private int mPreviousBackStackCount;
    private FragmentManager.OnBackStackChangedListener mBackStackChangedListener;
    /**
     * Package of the theme being uninstalled; null or empty means no uninstall is pending.
     */
    private String mUninstallThemePackageName;

    public AbstractThemesActivity() {
        super();
        Log.d(TAG);
        mActionBarTitles = new java.util.ArrayList<>();
        mPreviousBackStackCount = 0;
        mBackStackChangedListener = null;
        mUninstallThemePackageName = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG);
        if (savedInstanceState != null) {
            // Only the pending package is restored here; titles and the back-stack count are
            // restored in onRestoreInstanceState.
            mUninstallThemePackageName = savedInstanceState.getString(EXTRA_UNINSTALLED_PACKAGE_NAME);
        }
        setBackStackChangedAction();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG);

        switch (requestCode) {
        case REQUEST_CODE_THEME_UNINSTALL:
            // An empty name means nothing was requested. The result code is not consulted: only
            // whether the package still exists decides if the name is kept for onResume and
            // onPostResume.
            if (TextUtils.isEmpty(mUninstallThemePackageName)) {
                break;
            }
            if (AppsLoader.existsApp(getPackageManager(), mUninstallThemePackageName)) {
                // 選択されたパッケージ名のアプリが存在し続けているということは、アンインストールがキャンセルされた可能性がある
                mUninstallThemePackageName = null;
                break;
            }

            // アンインストールされた可能性が高いのでパッケージ名を保持して、アプリが表示される時にdatastore側のアンインストールを実行させる
            break;
        default:
            break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG);

        // Checked on every start, not only on creation, so the screen also closes when it returns
        // to the foreground after the flag was set.
        finishIfThemeChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG);

        // Runs before onPostResume, which clears the name, so the event is posted once for each
        // uninstall the check kept.
        if (!TextUtils.isEmpty(mUninstallThemePackageName)) {
            // アンインストールされた可能性が高いのでdatastore側の処理も実行する
            BusProvider.getInstance().post(new DetailFragment.UninstalledThemeEvent(mUninstallThemePackageName));
        }
    }

    @Override
    protected void onPostResume() {
        Log.d(TAG);

        super.onPostResume();

        // Clearing first makes this run once per uninstall. popBackStack is asynchronous; the
        // listener later sees the lower count, e.g. 2 entries become 1 and onPopFragment restores
        // the previous title. With no entries the activity finishes instead.
        if (!TextUtils.isEmpty(mUninstallThemePackageName)) {
            mUninstallThemePackageName = null;

            if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG);

        // Unregisters the listener added in onCreate so the fragment manager no longer calls back
        // into this activity.
        removeBackStackChangedAction();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG);

        outState.putStringArrayList(EXTRA_ACTION_BAR_TITLES, (ArrayList<String>) mActionBarTitles);
        outState.putInt(EXTRA_BACK_STACK_COUNT, mPreviousBackStackCount);

        outState.putString(EXTRA_UNINSTALLED_PACKAGE_NAME, mUninstallThemePackageName);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG);

        // 保持していたタイトルのデータをリストにコピーして復元
        final ArrayList<String> stringArrayList = savedInstanceState.getStringArrayList(EXTRA_ACTION_BAR_TITLES);
        // A missing list leaves the current titles untouched; otherwise they are replaced, not
        // merged.
        if (stringArrayList != null) {
            mActionBarTitles.clear();
            for (String title : stringArrayList) {
                mActionBarTitles.add(title);
            }
        }
        // Defaults to 0 if absent; restoring it makes the next back-stack change compare against
        // the count from before recreation.
        mPreviousBackStackCount = savedInstanceState.getInt(EXTRA_BACK_STACK_COUNT);
    }

    /**
     * Fragmentのスタックに合わせて、タイトル文字列をプッシュ.
     *
     * @param title プッシュするタイトル文字列
     */
    public void pushActionBarTitle(String title) {
        Log.d(TAG);
        // Null or empty titles are stored as an empty string, so the stack holds no nulls.
        mActionBarTitles.add(TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * Fragmentのスタックに合わせて、タイトル文字列をポップ.
     *
     * @return ポップして取り出したタイトル文字列
     */
    public String popActionBarTitle() {
        Log.d(TAG);

        // Removes the top title and returns the one beneath it, i.e. the title to show after the
        // pop. The bottom entry is never removed: with [Store, Detail] the result is Store and one
        // entry remains; a further call returns Store again and keeps it.
        int size = mActionBarTitles.size();
        if (size < 1) {
            // 取り出すデータが無い
            return "";
        }

        if (size > 1) {
            // 末尾を削除
            mActionBarTitles.remove(size - 1);
        }

        size = mActionBarTitles.size();
        if (size < 1) {
            // 取り出すデータが無い
            return "";
        }
        final String title = mActionBarTitles.get(size - 1);

        return (TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * このアクティビティにスタックされたFragmentの状態変化を検知するリスナを設定する.
     */
    private void setBackStackChangedAction() {
        Log.d(TAG);

        // Equal non-zero counts call no hook. Dropping to zero calls only onEmptyBackStack, so
        // going from 1 to 0 pops no title.
        mBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Log.d(TAG);

                int newBackStackCount = getSupportFragmentManager().getBackStackEntryCount();
                if (newBackStackCount > 0) {
                    if (mPreviousBackStackCount > newBackStackCount) {
                        onPopFragment();
                    } else if (mPreviousBackStackCount < newBackStackCount) {
                        onPushFragment();
                    }
                } else {
                    onEmptyBackStack();
                }

                // 状態を更新
                mPreviousBackStackCount = newBackStackCount;
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(mBackStackChangedListener);
    }

    /**
     * このアクティビティにスタックされたFragmentがプッシュされる時の処理.
     */
    protected void onPushFragment() {
        // Only shows the up affordance; the new fragment's title is pushed separately through
        // pushActionBarTitle.
        Log.d(TAG);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * このアクティビティにスタックされたFragmentがポップされる時の処理.
     */
    protected void onPopFragment() {
        Log.d(TAG);

        // The title becomes the entry under the popped one, matching the fragment now on top.
        // Nothing is popped when there is no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

            // タイトルを更新
            actionBar.setTitle(popActionBarTitle());
        }
    }

    /**
     * このアクティビティにスタックされたFragmentが全て削除された時の処理.
     */
    protected void onEmptyBackStack() {
        Log.d(TAG);
    }

    /**
     * このアクティビティにスタックされたFragmentの状態変化を検知するリスナを削除する.
     */
    private void removeBackStackChangedAction() {
        Log.d(TAG);

        // Guards against removing a listener that was never created.
        if (mBackStackChangedListener != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
        }
    }

    /**
     * アンインストール対象のテーマのパッケージ名を設定する.
     */
    public void setUninstallThemePackageName(String packageName) {
        Log.d(TAG);
        mUninstallThemePackageName = packageName;
    }

    /**
     * テーマが変更された場合、このアクティビティを終了する.
     */
    private void finishIfThemeChanged() {
        // Reads the updated-theme flag with false as default, so a missing preference keeps the
        // activity open.
        Log.d(TAG);

        // テーマが更新されたか
        if (Pref.b(getApplicationContext(), R.string.key_updated_theme, false)) {
            finish();
        }
    }

    /**
     * 一覧画面からではなく、直接通知経由の場合は常にtrueとする.
     */
    public abstract boolean isFromGcm();
}
