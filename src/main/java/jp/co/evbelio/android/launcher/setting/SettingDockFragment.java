/*
 * Edits dock settings: the page count and per-page column count through two seekbars, and the page
 * opened first through a list. A seekbar change reaches changeSettingDatabase. It runs the
 * matching Realm update off the main thread under RealmLocker.LOCK and gets back the page index to
 * show. Back on the main thread, it rebuilds the list choices and selects that index. A failed
 * update puts the seekbar back. getDockBarInfo splits each added or removed amount between the two
 * ends of the dock, and getDockPageInitialIndex shifts the saved first page to match. Pending work
 * is held in mCompositeDisposable and cleared with the view.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockItemFactory;
import jp.co.evbelio.android.launcher.home.dock.DockPageFactory;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;

public class SettingDockFragment extends AbstractSettingPreferenceWithSeekBarFragment {

    public static final String TAG = SettingDockFragment.class.getName();

    /**
     * Holds the subscription of each pending database change so onDestroyView can cancel it.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Stores the preferences resource and title under the same argument keys the other setting
     * fragments use.
     */
    public static SettingDockFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        SettingDockFragment settingFragment = new SettingDockFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("preferencesRedId", preferencesResId);
        bundle.putInt("titleId", titleId);
        settingFragment.setArguments(bundle);

        return settingFragment;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes, so a late result cannot touch the preferences of a
        // destroyed view; clear() leaves the container usable if the view is made again.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    protected void initialize() {
        Log.d(TAG);

        initializeActionBar();

        // ページ数
        initializeSeekBarPreference(R.string.key_dock_bar_size, 0,
                R.string.dock_matrix_page_size_decreasing, R.string.page, R.string.dock_size);

        // ドックの数
        initializeSeekBarPreference(R.string.key_dock_bar_col_size, 0,
                R.string.dock_matrix_col_size_decreasing, R.string.dock_bar, R.string.dock_col_size);

        // 最初に開くページのリスト
        initializeListDockIndexPreference();
    }

    /**
     * The Realm work runs on the io scheduler and the result is delivered on the main thread. A
     * result is emitted only for a non-negative index; otherwise the Maybe signals an error and the
     * seekbar is put back to its old value.
     */
    @Override
    public void changeSettingDatabase(final WeakReference<SeekBarPreference> ref, final int oldVal, final int newVal) {
        Log.d(TAG);
        // The context and key are read on the calling thread; nothing runs if the fragment has no
        // context or the seekbar reference has been cleared.
        final Context c = ContextGetter.get(this);

        if (c == null) {
            return;
        }

        SeekBarPreference preference = ref.get();
        if (preference == null) {
            return;
        }
        final String key = preference.getKey();

        Maybe.create(new MaybeOnSubscribe<Integer>() {
            @Override
            public void subscribe(MaybeEmitter<Integer> emitter) throws Throwable {
                Log.d(TAG);

                try {
                    int index;
                    // The column key selects changeBarColSize; every other key that reaches here,
                    // the page count, goes to changeBarSize.
                    if (c.getString(R.string.key_dock_bar_col_size).equals(key)) {
                        index = changeBarColSize(oldVal, newVal);
                    } else {
                        index = changeBarSize(oldVal, newVal);
                    }

                    if (index >= 0) {
                        emitter.onSuccess(index);
                    } else {
                        emitter.tryOnError(new IllegalStateException("dock change failed"));
                    }

                    emitter.onComplete();

                } catch (Exception e) {
                    Log.e(TAG, e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Integer index) {
                        // The list is rebuilt first, because the page count may have changed and
                        // the new index must be one of its values; then the index is selected by
                        // its string value.
                        Log.d(TAG, index);
                        // Realmが更新されたとみなして最初に表示するページのリストを表示する
                        initializeListDockIndexPreference();
                        ((ListPreference) findPreference(getString(R.string.key_dock_bar_initial_index))).setValue(index.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e);
                        // DBの変更に失敗した場合はページ数をもとに戻す
                        SeekBarPreference preference = ref.get();
                        if (preference == null) {
                            return;
                        }
                        // Restores the seekbar to the value it had before the change.
                        preference.setValue(oldVal);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG);
                    }
                });
    }

    /**
     * 列数を編集する
     *
     * @param oldVal 前の値
     * @param newVal 新しい値
     * @return 正常に実行された場合表示するページのインデックス、正常に実行されなかった場合はマイナス値
     */
    private int changeBarColSize(int oldVal, int newVal) {
        // Column changes keep the first-page index: it is read before the transaction and returned
        // unchanged once the commit succeeds.
        Log.d(TAG);
        Context c = ContextGetter.get(this);
        if (c == null) {
            return -1;
        }

        // 表示ページのインデックスを取得
        final int index = Pref.sToIWithDefaultId(c, R.string.key_dock_bar_initial_index, R.integer.dock_bar_initial_index_default);

        // Holding RealmLocker.LOCK for the whole transaction keeps this edit from interleaving
        // with others that take the same lock; on any exception the open transaction is cancelled
        // and -1 is returned, and finally closes the instance when one was opened.
        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // DBの変更
                DockItemFactory.changeDockItem(c, realm, oldVal, newVal, getDockBarInfo(oldVal, newVal));

                // ホーム再読み込みフラグ
                saveReloadFlagToPref(R.string.key_updated_dock);

                realm.commitTransaction();

                return index;
            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null && realm.isInTransaction()) {
                    Log.d(TAG);
                    realm.cancelTransaction();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return -1;
        }
    }

    /**
     * ページ数を編集する
     *
     * @param oldVal 前の値
     * @param newVal 新しい値
     * @return 正常に実行された場合表示するページのインデックス、正常に実行されなかった場合はマイナス値
     */
    private int changeBarSize(int oldVal, int newVal) {
        Log.d(TAG);
        Context c = ContextGetter.get(this);
        if (c == null) {
            return -1;
        }

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // DBの変更
                Pair<Integer, Integer> barInfo = getDockBarInfo(oldVal, newVal);
                // The page change is committed before the new first-page index is worked out from
                // the list's current value and barInfo.
                DockPageFactory.changeDockBarPage(c, realm, oldVal, newVal, barInfo);
                realm.commitTransaction();

                // 最初に表示するページのインデックスを取得
                int index = getDockPageInitialIndex(c, oldVal, newVal, barInfo);
                // ホーム再読み込みフラグ
                saveReloadFlagToPref(R.string.key_updated_dock);
                return index;

            } catch (Exception e) {
                Log.e(TAG, e);
                if (realm != null && realm.isInTransaction()) {
                    Log.d(TAG);
                    realm.cancelTransaction();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                    Log.d(TAG);
                }
            }
            return -1;
        }
    }

    /**
     * ドックの上下左右の追加数を取得する
     *
     * @param oldVal 前の値
     * @param newVal 新しい値
     * @return ドックの上下左右の追加数を取得する
     */
    private Pair<Integer, Integer> getDockBarInfo(int oldVal, int newVal) {
        // Splits the change between the pair's first and second values, and the parity of oldVal
        // picks which side takes the larger half. Shrinking 5 to 2 gives count 3 and (1, 2), and 4
        // to 1 gives (2, 1). Growing 2 to 5 gives (1, 2), and 3 to 6 gives (2, 1). Equal values
        // give (0, 0).
        int left = 0;
        int right = 0;
        // 増減数を左右に振り分ける、前の値の奇偶で多く割り当てる側を変える
        if (oldVal > newVal) {
            int count = oldVal - newVal;
            if (oldVal % 2 == 1) {
                left = count / 2;
                right = count - left;
            } else {
                right = count / 2;
                left = count - right;
            }
        } else if (oldVal < newVal) {
            int count = newVal - oldVal;
            if (oldVal % 2 != 1) {
                left = count / 2;
                right = count - left;
            } else {
                right = count / 2;
                left = count - right;
            }
        }
        return new Pair<>(left, right);
    }

    /**
     * ドックが編集された後に開く列を取得します
     *
     * @param context Context
     * @param oldVal  変化前の数
     * @param newVal  変化後の数
     * @param barInfo ドックの上下左右の追加数
     * @return 開く列のインデックス
     */
    private int getDockPageInitialIndex(Context context, int oldVal, int newVal, Pair<Integer, Integer> barInfo) {
        Log.d(TAG);
        int index;

        ListPreference listPreference = (ListPreference) findPreference(getString(R.string.key_dock_bar_initial_index));
        try {
            // A missing or non-numeric value falls back to the default index resource.
            index = Integer.parseInt(listPreference.getValue());
        } catch (NumberFormatException e) {
            Log.e(TAG, e);
            index = context.getResources().getInteger(R.integer.dock_bar_initial_index_default);
        }

        // Here second counts positions at the low-index end and first at the high end. Shrinking 5
        // to 2 with (1, 2) removes indices 0, 1 and 4, which reset to the middle, while 2 becomes
        // 0 and 3 becomes 1. The middle formula subtracts one more for an even count, so 4 pages
        // give 1 and 5 give 2. Growing 2 to 5 with (1, 2) moves index 0 to 2. An oldVal of 0, or
        // no change, keeps the index.
        if (oldVal == 0) {
            // 変化なし
        } else if (oldVal == newVal) {
            // 変化なし
        } else if (oldVal > newVal) {
            // 現在表示している位置が削除される場合は中央を開き直す
            if (index < barInfo.second || index >= oldVal - barInfo.first) {
                index = (newVal / 2) - (1 - (newVal % 2));
            } else {
                if (barInfo.second > 0) {
                    // 削除された分インデックスを引く
                    index = index - barInfo.second;
                }
            }
        } else {
            // 追加された分、インデックスも足す
            index = index + barInfo.second;
        }
        return index;
    }

    /**
     * 最初の列を設定するListPreferenceを初期化する
     */
    private void initializeListDockIndexPreference() {
        Log.d(TAG);

        // Entries follow the page-count seekbar's current value: 3 pages give labels "1", "2", "3"
        // with values "0", "1", "2".
        SeekBarPreference seekBarPreference = (SeekBarPreference) findPreference(getString(R.string.key_dock_bar_size));
        ListPreference listPreference = (ListPreference) findPreference(getString(R.string.key_dock_bar_initial_index));
        // ページの数だけほしい
        int dockPageLength = seekBarPreference.getValue();
        // 選択肢は1から、バリューは0から
        String[] entriesArray = new String[dockPageLength];
        String[] valuesArray = new String[dockPageLength];
        // entriesは1始まりなので一足す
        for (int i = 0; i < dockPageLength; i++) {
            entriesArray[i] = Integer.valueOf(i + 1).toString();
            valuesArray[i] = Integer.valueOf(i).toString();
        }

        listPreference.setEntries(entriesArray);
        listPreference.setEntryValues(valuesArray);

        // This method runs again after every page-count change, so the listener is attached only
        // on the first run.
        if (listPreference.getOnPreferenceChangeListener() == null) {
            final Context c = ContextGetter.get(this);
            // Flags the dock for reload and shows a toast when a context was available at setup;
            // returning true accepts the choice.
            listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(@NonNull final Preference preference, @NonNull Object newValue) {
                    Log.d(TAG);
                    // ページの変更フラグを立てる
                    saveReloadFlagToPref(R.string.key_updated_dock);

                    if (c != null) {
                        Toaster.show(c, R.string.set_initial_index_of_screen_page);
                    }
                    return true;
                }
            });
        }

        // With no stored value yet, the default resource is used as a position in the new entries.
        if (TextUtils.isEmpty(listPreference.getValue())) {
            listPreference.setValueIndex(getResources().getInteger(R.integer.dock_bar_initial_index_default));
        }
    }
}
