/*
 * Lets the user pick which app a launcher action starts, and saves the choice in preferences under
 * a given key. initialize loads the installed activities once on a computation thread, caches them
 * in mResolveInfos, filters them by the text of the event's action key, and hands the result to
 * the main thread. There, setInfos fills three parallel lists with one entry per app plus two
 * fixed trailing entries, and a single-choice dialog is built from those lists. Picking an app
 * stores its package and class key; picking the default clears the preference; picking the
 * all-apps entry opens the settings activity instead.
 */
package jp.co.evbelio.android.launcher;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.app.Actions;
import jp.co.evbelio.android.launcher.app.AppsChooserAdapter;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * 起動アプリケーションを選択するクラスです。
 */
public class StartupAppsChooser implements Clearable
{


    /**
     * 起動アプリケーションを選択するコントローラを識別する文字列。
     */
    public static final String TAG = StartupAppsChooser.class.getName();

    /**
     * 他アプリで処理選択する場合のエクストラ キーです。
     */
    public static final String EXTRA_APP_SELECT_ACTION_KEY = "actionKey";

    /**
     * アクティビティの参照。
     */
    private final WeakReference<LifeCycleActivity> mActivityReference;

    /**
     * リゾルブ情報。
     */
    private List<ResolveInfo> mResolveInfos;

    /**
     * ダイアログ。
     */
    private Dialog mDialog;

    /**
     * エントリ名。
     */
    private final List<String> mEntries;

    /**
     * エントリ値。
     */
    private final List<String> mEntryValues;

    /**
     * アイコンのキーとなるパッケージ名とクラス名のペア。
     */
    private final List<Pair<String, String>> mIconKeys;

    /**
     * コンストラクタ。
     *
     * @param activity ライフサイクル アクティビティ。
     */
    public StartupAppsChooser(LifeCycleActivity activity) {
        // The activity is held weakly, and each method that needs it checks that it still exists
        // and is not destroyed, doing nothing otherwise.
        mActivityReference = new WeakReference<>(activity);
        mResolveInfos = null;
        mDialog = null;
        mEntries = new ArrayList<>();
        mEntryValues = new ArrayList<>();
        mIconKeys = new ArrayList<>();
    }

    /**
     * 起動アプリケーションを選択する処理を初期化します。
     *
     * @param event イベント。
     */
    public void initialize(final Event event) {
        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        // The background task and the callbacks use the application context, so they do not touch
        // the activity itself.
        final Context c = activity.getApplicationContext();
        Single.create(new SingleOnSubscribe<List<ResolveInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<ResolveInfo>> emitter) throws Throwable {
                // アプリを読み込みます。
                Log.d(TAG);
                // Single.create passes any exception thrown here to onError below, which shows a
                // failure toast instead of the dialog.
                loadApps(c, emitter, event.actionKey);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ResolveInfo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // do nothing.
            }

            @Override
            public void onSuccess(@NonNull List<ResolveInfo> resolveInfos) {
                // 起動アプリを選択するダイアログを作成します。
                Log.d(TAG);
                // observeOn makes this run on the main thread, where the dialog is built and
                // shown.
                createStartupAppDialog(event.preferenceKey, resolveInfos);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Log.e(TAG, throwable);
                Toaster.show(
                        c,
                        R.string.failed,
                        new int[]{
                                R.string.load,
                                R.string.retry,
                        }
                );
            }
        });
    }

    /**
     * インテントを解決してから起動アプリケーションを選択するダイアログを作成します。
     *
     * @param preferenceKey 起動アプリケーションを選択する項目に対応する設定情報のキー。
     * @param resolveInfos  アプリケーションを選択して処理させる場合に使用するインテントの情報。
     */
    private void createStartupAppDialog(
            final String preferenceKey,
            List<ResolveInfo> resolveInfos) {
        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final Context c = activity.getApplicationContext();

        // アプリの情報を設定します。
        setInfos(resolveInfos);
        // Stops dialog creation when the lists are empty, which happens only if setInfos returned
        // before filling them.
        if (mEntries.size() < 1 || mIconKeys.size() < 1) {
            return;
        }

        // 設定項目からエントリ値を取得します。
        // 格納しているエントリ値のインデックスを取得します。
        String entryValue = Pref.s(c, preferenceKey);
        // -1 means no stored value matched, and the break makes the first equal entry win if
        // values repeat.
        int index = -1;
        if (!TextUtils.isEmpty(entryValue)) {
            for (int i = 0; i < mEntryValues.size(); i++) {
                if (entryValue.equals(mEntryValues.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        // インデックスが未設定の場合の振る舞いを設定します。
        if (TextUtils.isEmpty(entryValue)) {
            // エントリ値が未設定の場合には、"デフォルト"の項目を選択状態にします。
            index = (mEntries.size() - 1);
        } else if (index < 0 && !TextUtils.isEmpty(entryValue)) {
            // エントリ値に"デフォルト"以外が設定されている場合には、
            // "選択"の項目を選択状態にします。
            index = (mEntries.size() - 2);
        }

        // ダイアログを生成します。
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert);
        // With three apps, for example, the lists hold five entries: an empty preference selects
        // index 4 (default), a stored key not among the apps selects index 3 (choose from all
        // apps), and a key matching the second app selects index 1.
        final AppsChooserAdapter appsChooserAdapter = new AppsChooserAdapter(
                c,
                mEntries.toArray(new String[mEntries.size()]),
                mIconKeys,
                index);
        // The same index is passed to the adapter and to setSingleChoiceItems, so both mark the
        // same item as checked.
        builder.setTitle(c.getString(R.string.select_xxx, c.getString(R.string.app_to_launch)))
                .setSingleChoiceItems(appsChooserAdapter, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        Log.d(TAG);
                        // ダイアログを閉じます。
                        dialogInterface.dismiss();
                        // Here index is the tapped position and shadows the one computed above;
                        // the last two positions are the fixed entries appended at the end of
                        // setInfos.
                        if (index == mEntries.size() - 2) {
                            // "選択"をタップされた場合には、アクティビティを起動して全リストを表示します。
                            Log.d(TAG);
                            // Returns before the toast because nothing has been saved yet.
                            startSelectApp(preferenceKey);
                            return;
                        } else if (index == mEntries.size() - 1) {
                            // "デフォルト"をタップされた場合には、ブランクをセットします。
                            Log.d(TAG);
                            // Storing null leaves the preference empty, which the next dialog
                            // shows by checking the default entry.
                            Pref.set(c, preferenceKey, null);
                        } else {
                            // 選択されたアプリに対応する設定情報を更新します。
                            Log.d(TAG);
                            // Positions below size - 2 are app entries, whose values are the
                            // joined package and class names.
                            Pref.set(c, preferenceKey, mEntryValues.get(index));
                        }
                        Toaster.show(
                                c,
                                Res.getString(
                                        c,
                                        R.string.changed,
                                        new int[]{ R.string.startup_app }
                                )
                        );
                    }
                });
        // Dismisses any dialog still showing from an earlier call, so only the newest one stays
        // open before mDialog is replaced.
        clear();
        // ダイアログを表示します。
        mDialog = builder.show();
    }

    /**
     * 起動アプリを選択するアクティビティを起動します。
     *
     * @param preferenceKey 起動アプリケーションを選択する項目に対応する設定情報のキー。
     */
    private void startSelectApp(String preferenceKey) {
        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // The preference key travels with the intent, so the opened activity receives which
        // setting the choice belongs to.
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("action",
                2);
        intent.putExtra(EXTRA_APP_SELECT_ACTION_KEY,
                preferenceKey);
        Starter.start(activity, intent);
    }

    /**
     * リゾルバ情報にあるアクティビティ情報を取得して通知します。
     *
     * @param context        コンテキスト。
     * @param emitter        取得結果を通知するエミッタ。
     * @param actionKeyResId アクションキーのリソースID。
     */
    private void loadApps(Context context, SingleEmitter<List<ResolveInfo>> emitter, int actionKeyResId) {
        Log.d(TAG);
        // The unfiltered list is loaded only on the first call and reused after that, so apps
        // installed later appear only in a new StartupAppsChooser.
        if (mResolveInfos == null) {
            // リゾルバ情報を取得します。
            mResolveInfos = AppsLoader.loadApps(context.getPackageManager());
        }
        // Each call filters the cached list again, using the string resource text behind the
        // action key.
        List<ResolveInfo> ret = Actions.getInstance(context)
                .extractByKeywords(context.getString(actionKeyResId), mResolveInfos);
        emitter.onSuccess(ret);
    }

    @Override
    public void clear() {
        Log.d(TAG);
        // Checking for a showing dialog makes clear harmless to call when no dialog exists or it
        // is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 処理を実行するアプリの情報を設定します。
     *
     * @param resolveInfos リゾルブ情報。
     */
    public void setInfos(List<ResolveInfo> resolveInfos) {
        Log.d(TAG);

        final LifeCycleActivity activity = mActivityReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        final Context context = activity.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Resources resources = context.getResources();

        // リストをクリアします。
        mEntries.clear();
        // All three lists are cleared together so their positions stay aligned: entry i, value i
        // and icon key i describe the same item.
        mEntryValues.clear();
        mIconKeys.clear();
        // アクティビティの名前とキーを設定します。
        for (ResolveInfo item: resolveInfos) {
            ActivityInfo activityInfo = item.activityInfo;
            ComponentName activityName =
                    new ComponentName(
                            activityInfo.packageName,
                            activityInfo.name);
            mEntries.add(AppsLoader.loadTitle(pm, activityInfo));
            // This joined value is what gets saved to preferences, and createStartupAppDialog
            // matches it against the stored preference by string equality.
            mEntryValues.add(CompositeKey.join(
                            activityName.getPackageName(),
                            activityName.getClassName()));
            mIconKeys.add(new Pair<String, String>(activityInfo.packageName, activityInfo.name));
        }
        // 「選択」「デフォルト」の項目を設定します。
        mEntries.add(resources.getString(R.string.select_from_all_apps));
        mEntryValues.add(resources.getString(R.string.select_from_all_apps));
        // The two fixed entries have no icon key, and the order in which they are added fixes the
        // select entry at size - 2 and the default at size - 1.
        mIconKeys.add(null);
        mEntries.add(resources.getString(R.string.default_app));
        mEntryValues.add(resources.getString(R.string.default_app));
        mIconKeys.add(null);
    }

    /**
     * 起動アプリケーションの選択処理に必要な情報を持つクラスです。
     */
    public static class Event
    {

        /**
         * 起動アプリケーション選択コントローラのイベントを識別する文字列。
         */
        public static final String TAG = StartupAppsChooser.class.getName() + "$Event";

        /**
         * アプリ情報をフィルタリングするアクション キー。
         */
        public int actionKey;

        /**
         * キーを表す文字列。
         */
        public String preferenceKey;

        /**
         * コンストラクタ。
         *
         * @param actionKey 対象とするアクション キー。
         * @param key キーを表す文字列。
         */
        public Event(int actionKey, String key) {
            // actionKey is a string resource id whose text filters the apps, and preferenceKey
            // names the preference that the choice is saved under.
            this.actionKey = actionKey;
            this.preferenceKey = key;
        }
    }

}
