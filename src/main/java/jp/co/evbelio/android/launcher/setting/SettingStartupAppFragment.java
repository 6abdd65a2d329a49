/*
 * Settings screen with one list preference per launcher action (calendar, camera, map, gallery,
 * alarm, calc, memo, mail, call, search), each summary naming the app that action starts.
 * initialize fills every summary through getStartupApp, which reads the component stored in
 * Actions and keeps the preference value in step with it. A StartupAppsChooser.Event loads the app
 * list off the main thread, filters it by the action's keywords, and then, on the main thread,
 * hands it to the preference and opens its chooser. A SelectAppFragment.Event calls
 * FragmentController.pop, writes the chosen package/class pair to both the preference and Actions,
 * updates badges and refreshes the summary. The full app list is cached in mResolveInfos, and
 * pending loads are tracked in mDisposables, which onDestroyView clears.
 */
package jp.co.evbelio.android.launcher.setting;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.StartupAppsChooser;
import jp.co.evbelio.android.launcher.app.Actions;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.app.SelectAppFragment;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.plushome.lib.v3.util.CompositeKey;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class SettingStartupAppFragment extends AbstractSettingPreferencesFragment
{
    public static final String TAG = SettingStartupAppFragment.class.getName();

    private Dialog mDialog = null;

    /**
     * Holds the subscriptions of app-list loads so onDestroyView can drop them; clear() disposes
     * them but leaves the container usable if the view is created again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Full list of launchable apps from AppsLoader, filled on the first load and reused for every
     * later action, so the package manager is queried once per fragment instance.
     */
    private List<ResolveInfo> mResolveInfos = null;

    /**
     * Both resource ids go into the argument bundle under fixed keys, so they survive the fragment
     * being recreated by the system.
     */
    public static SettingStartupAppFragment newInstance(int preferencesRedId, int titleId)
    {
        Log.d(TAG);
        SettingStartupAppFragment frg = new SettingStartupAppFragment();
        Bundle b = new Bundle();
        b.putInt("preferencesRedId", preferencesRedId);
        b.putInt("titleId", titleId);
        frg.setArguments(b);
        return frg;
    }

    @Override
    protected void initialize()
    {
        Log.d(TAG);
        initializeActionBar();
        // Each call pairs an action label resource with a preference key resource; a key with no
        // matching preference in the loaded XML is skipped inside setStartupAppSummary.
        setStartupAppSummary(R.string.action_calender, R.string.key_configured_action_calender);
        setStartupAppSummary(R.string.action_camera, R.string.key_configured_action_camera);
        setStartupAppSummary(R.string.action_map, R.string.key_configured_action_map);
        setStartupAppSummary(R.string.action_gallery, R.string.key_configured_action_gallery);
        setStartupAppSummary(R.string.action_alarm, R.string.key_configured_action_alarm);
        setStartupAppSummary(R.string.action_calc, R.string.key_configured_action_calc);
        setStartupAppSummary(R.string.action_memo, R.string.key_configured_action_memo);
        setStartupAppSummary(R.string.action_mail, R.string.key_configured_action_mail);
        setStartupAppSummary(R.string.action_call, R.string.key_configured_action_call);
        setStartupAppSummary(R.string.action_search, R.string.key_configured_action_search);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView()
    {
        Log.d(TAG);
        super.onDestroyView();
        // Clearing the disposables stops a load that is still pending from reaching
        // createStartupAppDialog after the view is gone.
        mDisposables.clear();
        dismissDialog();
    }

    private void dismissDialog()
    {
        Log.d(TAG);
        // A dialog is dismissed only if it is still showing, and the field is reset either way, so
        // a second call does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    private void createStartupAppDialog(String preferenceKey, List<ResolveInfo> infos)
    {
        Log.d(TAG);
        StartupAppListPreference preference = (StartupAppListPreference) findPreference(preferenceKey);
        // The list is stored on the preference even when the fragment is hidden, so it is ready
        // for a later click; the chooser itself opens only while the fragment is visible.
        preference.setInfos(infos);
        if (isHidden()) {
            return;
        }
        dismissDialog();
        // Opens the chooser through the preference's own click handling, after dismissDialog has
        // closed any earlier dialog.
        preference.onClick();
    }

    private void setStartupAppSummary(int actionResId, int keyResId)
    {
        Log.d(TAG);
        Context context = ContextGetter.get(this);
        // Without a context, for example when the fragment is detached, this item's summary is
        // left as it is.
        if (context == null) {
            return;
        }
        String key = context.getString(keyResId);
        Log.d(TAG, key);
        StartupAppListPreference pref = (StartupAppListPreference) findPreference(key);
        if (pref == null) {
            return;
        }
        Log.d(TAG, key + "=");

        // May be null (no activity, or a value with no stored component); it is passed to the
        // run_app format unchanged.
        String launcherName = getStartupApp(key);

        pref.keyResId = actionResId; // the action getActionId names
        pref.setSummary(Res.getString(context, R.string.run_app, launcherName));
        Log.d(TAG, key + "==");
    }

    /**
     * Returns the label to show for one preference and aligns the preference value with Actions. A
     * null value means the default app and yields the default_app string. Otherwise the stored
     * component with package p and class p.C is rewritten as the value CompositeKey.join(p, p.C),
     * and that component's app label is returned. Returns null when the context, a
     * LifeCycleActivity, the package manager, the preference or the stored component is missing.
     */
    private String getStartupApp(String preferenceKey)
    {
        Log.d(TAG);

        Context context = ContextGetter.get(this);
        if (context == null) {
            return null;
        }
        FragmentActivity activity = getActivity();
        // The package manager is read from this activity, so it must be alive and must be a
        // LifeCycleActivity.
        if (ViewCompat.isDestroyed(activity) || !(activity instanceof LifeCycleActivity)) {
            return null;
        }

        LifeCycleActivity lifeCycleActivity = (LifeCycleActivity) activity;
        Actions actions = Actions.getInstance(context);

        PackageManager packageManager = lifeCycleActivity.getPackageManager();
        StartupAppListPreference pref = (StartupAppListPreference) findPreference(preferenceKey);
        if (packageManager == null || pref == null) {
            return null;
        }

        String result = null;
        // Loaded before the branch but used only in the non-default branch.
        ComponentName startupAppComponentName = actions.loadComponentName(preferenceKey);
        // The default case is decided by the preference's current value, not by Actions; setting
        // null again keeps the preference in its default state.
        if (((StartupAppListPreference) findPreference(preferenceKey)).getValue() == null) {
            // デフォルトが選択されている場合の処理
            pref.setValue(null);
            result = getString(R.string.default_app);
        } else {
            // A non-default value with no stored component yields null rather than an old label.
            if (startupAppComponentName == null) {
                return null;
            }
            // Actionに格納されているコンポーネント名からパッケージ名、クラス名に分離し、
            // プリファレンスのValueにパッケージ名#クラス名形式で保存
            pref.setValue(CompositeKey.join(startupAppComponentName.getPackageName(), startupAppComponentName.getClassName()));
            // コンポーネント名からアプリケーション名を取得する
            result = StartupAppListPreference.getAppLabel(context, startupAppComponentName);
        }

        return result;
    }

    /**
     * アプリが選択されたときに呼び出される。選択内容を保存し、サマリー表示を更新する。
     * @param event
     */
    @Subscribe
    public void subscribe(SelectAppFragment.Event event)
    {
        Log.d(TAG);

        LifeCycleActivity activity = (LifeCycleActivity) getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The chooser is popped before the parentKey check, so it closes even when the event
        // carries no parent key and nothing is saved.
        FragmentController.pop(fragmentManager);

        if (TextUtils.isEmpty(event.parentKey)) {
            return;
        }

        Context context = activity.getApplicationContext();
        Actions actions = Actions.getInstance(context);

        // appKey holds the package and class joined by CompositeKey; splitting with a limit of 2
        // gives [package, class] for the ComponentName.
        String[] comp = CompositeKey.split(event.appKey, 2);
        StartupAppListPreference pref = (StartupAppListPreference) findPreference(event.parentKey);

        // プリファレンスのValueを更新
        pref.setValue(event.appKey);

        // タッチ時に起動するアプリ情報を保存
        actions.saveComponentName(event.parentKey, new ComponentName(comp[0], comp[1]));

        // アクションに紐づくバッジ情報を更新
        BadgeController.updateBadgeDataToItemByAction(context, event.parentKey);

        // The preference value, the stored component and the badges are all updated before the
        // summary is recomputed below.
        initializeActionBar();

        // getStartupApp reads the component just saved, sets the same value again and returns that
        // app's label.
        pref.setSummary(Res.getString(context, R.string.run_app, getStartupApp(event.parentKey)));
        Toaster.show(context, Res.getString(context, R.string.changed, R.string.startup_app));
    }

    /**
     * アプリ一覧を読み込み、スタートアップアプリの選択ダイアログを表示する。
     * @param event
     */
    @Subscribe
    public void subscribe(final StartupAppsChooser.Event event)
    {
        Log.d(TAG);
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }
        // プリファレンスを更新するアプリ一覧ダイアログを表示
        Single.create(new SingleOnSubscribe<List<ResolveInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<ResolveInfo>> emitter) throws Throwable {
                Log.d(TAG);
                emitter.onSuccess(loadApplicationList(context, event.actionKey));
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<ResolveInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered so that onDestroyView can cancel the load before onSuccess
                        // runs.
                        mDisposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<ResolveInfo> infos) {
                        Log.d(TAG);
                        createStartupAppDialog(event.preferenceKey, infos);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the error is logged and a failed/load/retry toast is shown;
                        // no chooser opens.
                        Log.e(TAG, throwable);
                        Toaster.show(context,
                                R.string.failed,
                                R.string.load,
                                R.string.retry);
                    }
                });
    }

    /**
     * 再読み込みフラグを保存する。
     * @param event
     */
    @Subscribe
    public void subscribe(ReloadEvent event)
    {
        Log.d(TAG);
        // The key from the event goes to saveReloadFlagToPref unchanged.
        saveReloadFlagToPref(event.key);
    }

    /**
     * keyResId names the string resource whose text Actions.extractByKeywords uses to filter the
     * cached full list; a failure in AppsLoader propagates to the caller.
     */
    private List<ResolveInfo> loadApplicationList(Context context, int keyResId) throws Exception
    {
        Log.d(TAG);

        if (mResolveInfos == null) {
            mResolveInfos = AppsLoader.loadApps(context.getPackageManager());
        }
        List<ResolveInfo> result = Actions.getInstance(context).extractByKeywords(context.getString(keyResId), mResolveInfos);

        return result;
    }
}
