/*
 * Runs the home screen settings: two seek bars for the page grid's rows and columns, two
 * checkboxes and a reload item. changeSettingDatabase reads both seek bar values on the calling
 * thread and hands them to changeDatabase on an RxJava IO thread. changeDatabase rewrites the
 * stored screen items and then saves the screen reload flag. The checkboxes are registered with
 * that same reload key. The reload item saves the flag directly, notifies through
 * ActionReceiver.changedWallpaper and shows a completion toast.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.ActionReceiver;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.screen.ScreenItemFactory;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * ホーム設定画面フラグメント
 */
public class SettingHomeFragment extends AbstractSettingPreferenceWithSeekBarFragment {

    /** クラス名タグ */
    public static final String TAG = SettingHomeFragment.class.getName();

    /**
     * インスタンスを生成して返す
     *
     * @param preferencesResId リソースID
     * @param titleId タイトルID
     * @return 設定画面フラグメント
     */
    public static SettingHomeFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingHomeFragment fragment = new SettingHomeFragment();
        // Same argument bundle layout as the other setting fragments: the resource id and the
        // title id, kept by the framework across re-creation.
        Bundle arguments = new Bundle();
        arguments.putInt("preferencesRedId", preferencesResId);
        arguments.putInt("titleId", titleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * SeekBar設定値の変更を保存する
     *
     * @param pref シークバー設定
     * @param defaultIncreaseMessage デフォルト増加時の文言
     * @param defaultDecreaseMessage デフォルト減少時の文言
     */
    @Override
    public void changeSettingDatabase(WeakReference<SeekBarPreference> pref, int defaultIncreaseMessage,
                                      int defaultDecreaseMessage) {
        Log.d(TAG);
        // getString below needs an attached fragment, so a missing context ends the call before
        // any lookup.
        if (ContextGetter.get(this) == null) {
            return;
        }
        // 現在の行列の設定値を取得する
        SeekBarPreference rowSeekBar = (SeekBarPreference) findPreference(getString(R.string
                .key_screen_page_row_size));
        SeekBarPreference colSeekBar = (SeekBarPreference) findPreference(getString(R.string
                .key_screen_page_col_size));

        // Both sizes are needed together; if either seek bar is missing from this screen the
        // database is left alone.
        if ((colSeekBar == null) || (rowSeekBar == null)) {
            return;
        }

        // The values are read here into final locals, so the background task works on a snapshot
        // and never touches the preferences.
        final int colSize = colSeekBar.getValue();
        final int rowSize = rowSeekBar.getValue();

        // 行列の変更はIOスレッドにて実行する
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Throwable {
                Log.d(TAG);
                try {
                    // Any exception from the rewrite is logged and swallowed, so onComplete still
                    // runs and the observer's onError only sees throwables that escape this block.
                    // In that case no reload flag is saved, because changeDatabase saves it only
                    // after the rewrite returns.
                    changeDatabase(colSize, rowSize);

                } catch (Exception exception) {
                    Log.e(TAG, exception);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e);
            }
        });
    }

    /**
     * 初期処理
     */
    @Override
    protected void initialize() {
        Log.d(TAG);
        initializeActionBar();
        initializeSeekBarPreference(R.string.key_screen_page_row_size, R.string.screen_matrix_size_increasing,
                R.string.screen_matrix_size_decreasing, R.string.row, R.string.row);
        initializeSeekBarPreference(R.string.key_screen_page_col_size, R.string.screen_matrix_size_increasing,
                R.string.screen_matrix_size_decreasing, R.string.col, R.string.col);
        // The same reload key is handed to both checkboxes, so a change to either one marks the
        // screen as needing a reload.
        int[] keys = {R.string.key_updated_screen};

        setListenerToCheckBoxPreference(R.string.key_screen_page_wallpaper_scroll, keys);
        setListenerToCheckBoxPreference(R.string.key_screen_page_loop_enabled, keys);

        // 画面リロード
        Preference reloadHome = findPreference(getString(R.string.key_updated_screen));
        // The listener returns false below, leaving the click unconsumed, so the preference's
        // default click handling still runs after the flag, the notification and the toast.
        reloadHome.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The context comes from the clicked preference; without it nothing is saved or
                // shown.
                final Context context = ContextGetter.get(preference);
                if (context == null) {
                    return false;
                }

                // 再読み込みフラグを保存する
                saveReloadFlagToPref(R.string.key_updated_screen);

                // 更新完了通知
                ActionReceiver.changedWallpaper(context);
                Toaster.show(context, Res.getString(context, R.string.completed, new int[]{R.string.refresh}));

                return false;
            }
        });
    }

    /**
     * データベース上の画面行列を変更する
     *
     * @param colSize 列のサイズ
     * @param rowSize 行のサイズ
     */
    private void changeDatabase(int colSize, int rowSize) {
        Log.d(TAG);
        Context context = ContextGetter.get(this);
        // Runs on the IO thread. The reload flag is saved only after changeScreenItem returns, so
        // a thrown exception leaves the flag unset.
        if (context == null) {
            return;
        }

        // データベース情報の変更
        ScreenItemFactory.changeScreenItem(context, colSize, rowSize);

        // 画面情報を変更したことをPrefに保存しておく
        saveReloadFlagToPref(R.string.key_updated_screen);
    }
}
