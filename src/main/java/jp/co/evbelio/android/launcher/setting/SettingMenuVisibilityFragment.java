/*
 * Manages the per-item visibility checkboxes of the launcher menu and keeps the stored menu order
 * in step with them. Each checkbox change applies the new state and starts a background pass that
 * moves hidden items behind visible ones in the Realm menu list. It also raises the menu update
 * flag and marks the session as changed. mVisibilityChanged is cleared in onResume; if it is set
 * when onPause runs, a VisibilityChangedEvent is posted on the shared bus. Listeners therefore
 * hear of changes once per resume-to-pause span.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.menu.MenuAdapter;
import jp.co.evbelio.android.launcher.home.menu.MenuFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.Menu;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

/**
 * メニュー表示項目設定画面フラグメント
 */
public class SettingMenuVisibilityFragment extends AbstractSettingPreferencesFragment {


    /** クラス名タグ */
    public static final String TAG = SettingMenuVisibilityFragment.class.getName();

    /** 表示状態の変更有無 */
    private boolean mVisibilityChanged;

    /**
     * インスタンスを生成して返す
     *
     * @param preferencesResId 設定画面ID
     * @param titleId タイトル（なければ0）
     * @return 設定画面フラグメント
     */
    public static SettingMenuVisibilityFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingMenuVisibilityFragment fragment = new SettingMenuVisibilityFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("preferencesRedId", preferencesResId);
        arguments.putInt("titleId", titleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initialize() {
        Log.d(TAG);
        initializeActionBar();

        // Every visibility key in the layout must be listed here; an unregistered checkbox would
        // change without reordering the menu or raising the flags.
        int[] keys = {R.string.key_updated_menu};
        // チェックボックスプリファレンスに変更時の処理を登録する
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_calender, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_camera, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_map, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_gallery, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_manner, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_alarm, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_wifi, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_battery, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_drawer, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_market, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_profile, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_device_setting, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_calc, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_memo, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_add_home, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_home_setting, keys);
        setListenerToCheckBoxPreference(R.string.key_menu_visibility_search, keys);
    }

    @Override
    protected void setListenerToCheckBoxPreference(int key, final int[] sendEventKeys) {
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // The cast assumes each registered key names a CheckBoxPreference; a key that is not on
        // this screen is skipped without error.
        CheckBoxPreference pref = (CheckBoxPreference) findPreference(getString(key));
        if (pref == null) {
            return;
        }

        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                // The listener returns false, which tells the framework not to apply newValue
                // itself, so the new state is set here by hand before the reorder starts.
                checkBoxPreference.setChecked((Boolean) newValue);

                // 非表示変更用の特殊処理
                sortInvisibleMenuItem();

                // メニューの更新フラグを立てる
                Pref.set(context, R.string.key_updated_menu, true);

                // Stays set until onPause, which turns it into a single VisibilityChangedEvent
                // however many boxes were toggled.
                mVisibilityChanged = true;

                // 登録済みのキーごとに再読み込みフラグを保存する
                for (int key : sendEventKeys) {
                    saveReloadFlagToPref(key);
                }

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG);
        // Reset after the base onResume so each resume starts a fresh change window.
        mVisibilityChanged = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG);

        // Posting only when something changed avoids sending an event on every pause.
        if (mVisibilityChanged) {
            // 表示状態の変更を通知する
            MenuFragment.VisibilityChangedEvent event = new MenuFragment.VisibilityChangedEvent();
            BusProvider.getInstance().post(event);
        }
    }

    /**
     * 非表示アプリが登録順上位にある場合に、後方の表示アプリと置き換える。
     */
    private void sortInvisibleMenuItem() {

        // The context is read on the main thread and captured for both the background task and the
        // failure toast.
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // データベース処理なのでIOスレッドで処理する
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Throwable {

                // Realmへのアクセスは RealmLocker で排他制御する
                synchronized (RealmLocker.LOCK) {
                    // 本スレッドはメインスレッドではないので、明示的にRealmのDB接続を行う
                    Realm realm = null;
                    try {
                        // A Realm instance belongs to the thread that opened it, so the IO thread
                        // opens its own and the finally block closes it.
                        realm = Realm.getDefaultInstance();

                        Menu menu = realm.where(Menu.class).findFirst();
                        if (menu == null) {
                            return;
                        }

                        // All swaps happen inside one transaction, committed only after the whole
                        // list has been walked.
                        realm.beginTransaction();
                        RealmList<Item> items = menu.getItems();
                        // Each hidden item at i is swapped with the first visible item after it.
                        // For example, hidden A, hidden B, visible C, visible D becomes C, B, A, D
                        // at i 0 and C, D, A, B at i 1, with the visible items kept in their
                        // original order. Items without a key are skipped by both loops and never
                        // move.
                        for (int i = 0; i < items.size(); i++) {
                            String itemKey = items.get(i).getKey();
                            if (itemKey == null) {
                                continue;
                            }
                            // 表示設定のキーIDを取得する
                            int keyId = MenuAdapter.getSettingKeyId(context, itemKey, "key_menu_visibility_");

                            // 設定値が取得できない場合はデフォルト表示とする
                            if (!Pref.b(context, keyId, true)) {
                                // 非表示の場合「非表示ではない」アプリをリスト後方から取得・置き換え
                                for (int invisibleListCount = i + 1; invisibleListCount < items.size();
                                     invisibleListCount++) {
                                    String visibilitySettingsKey = items.get(invisibleListCount).getKey();
                                    if (visibilitySettingsKey == null) {
                                        continue;
                                    }
                                    // 非表示の設定値を取得
                                    keyId = MenuAdapter.getSettingKeyId(context, visibilitySettingsKey,
                                            "key_menu_visibility_");

                                    // 表示のアプリと入れ替える
                                    if (Pref.b(context, keyId, true)) {
                                        Item invisibleItem = items.get(i);
                                        items.set(i, items.get(invisibleListCount));
                                        items.set(invisibleListCount, invisibleItem);
                                        // break stops at the first visible match, so each hidden
                                        // position takes part in at most one swap as the hidden
                                        // item of the pass.
                                        break;
                                    }
                                }
                            }
                        }

                        realm.commitTransaction();

                        e.onComplete();

                    } catch (Exception exception) {
                        Log.e(TAG, exception);
                        // Cancelling the open transaction before close discards the partial swaps,
                        // so a failure mid-walk leaves the stored order as it was.
                        if (realm != null) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }

                        // onError routes the exception to the main-thread observer, which shows
                        // the save-failed toast.
                        e.onError(exception);

                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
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
                // Runs on the main thread because of observeOn, using the context captured before
                // the task started.
                Toaster.show(context, R.string.failed, new int[]{R.string.save, R.string.retry});
                Log.d(TAG);
            }
        });
    }
}
