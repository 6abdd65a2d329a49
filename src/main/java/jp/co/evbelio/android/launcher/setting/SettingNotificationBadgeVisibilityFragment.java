/*
 * Lets the user choose which apps show notification badges, through a bulk checkbox and one
 * checkbox per app. initialize wires every checkbox to onPreferenceChange and shows a loading
 * view. It then reads app labels and icons on an RxJava computation thread and applies them on the
 * main thread, filling, disabling or removing rows. Each accepted change clears BadgeCache and
 * saves four reload flags. On Android M and later, checking a row whose runtime permission is
 * missing opens a confirmation dialog instead, and the box is checked later by the
 * ChangedBadgePermissionEvent handler. Picasso requests under TAG are paused, resumed and
 * cancelled with the fragment lifecycle.
 */
package jp.co.evbelio.android.launcher.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.LoadingController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.app.AppsLoader;
import jp.co.evbelio.android.launcher.home.badge.BadgeCache;
import jp.co.evbelio.android.launcher.home.badge.BadgeController;
import jp.co.evbelio.android.launcher.home.badge.BadgeMonitor;
import jp.co.evbelio.android.launcher.picasso.PicassoManager;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Starter;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class SettingNotificationBadgeVisibilityFragment extends AbstractSettingPreferencesFragment implements
        Preference.OnPreferenceChangeListener {

    /**
     * Used both as the log tag and as the Picasso request tag that onResume, onPause and onDestroy
     * act on.
     */
    public static final String TAG = SettingNotificationBadgeVisibilityFragment.class.getName();

    /**
     * Created once in the constructor and bound to the root view in initialize, so showLoading and
     * hideLoading for R.id.content reach the same view.
     */
    private final LoadingController mLoadingController;

    public SettingNotificationBadgeVisibilityFragment() {
        super();

        Log.d(TAG);
        mLoadingController = new LoadingController();
    }

    /**
     * Stores the preference XML id and title id as arguments, so they survive when Android
     * re-creates the fragment through the no-argument constructor.
     */
    public static SettingNotificationBadgeVisibilityFragment newInstance(int preferencesResId, int titleId) {
        Log.d(TAG);
        final SettingNotificationBadgeVisibilityFragment fragment = new SettingNotificationBadgeVisibilityFragment();

        final Bundle bundle = new Bundle();
        bundle.putInt("preferencesRedId", preferencesResId);
        bundle.putInt("titleId", titleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initialize() {
        Log.d(TAG);
        // ViewとLoadingControllerの関連付け
        if (getView() instanceof ViewGroup) {
            mLoadingController.add(R.id.content, (ViewGroup) getView());
        }

        initializeActionBar();

        //設定画面に設置されたアイコンバッジアイテムの表示設定
        initializeNotificationBadgeItems();

        // This row opens the system accessibility settings; a missing row ends initialize without
        // error.
        final Preference preference = findPreference(getString(R.string.key_notification_badge_accessibility));
        if (preference == null) {
            return;
        }
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.d(TAG);

                final Context context = ContextGetter.get(SettingNotificationBadgeVisibilityFragment.this);
                if (context == null) {
                    return false;
                }
                // Starter's result is passed back as the click-handled flag, and a detached
                // fragment reports the click as unhandled.
                return Starter.startAccessibilitySettings(context);
            }
        });
    }

    private void initializeNotificationBadgeItems() {
        Log.d(TAG);

        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // ロード中の表示を開始
        mLoadingController.showLoading(getContext(), R.id.content, true);

        final CheckBoxPreference preference = this.findPreference(getString(R.string.key_notification_badge_bulk));
        if (preference == null) {
            return;
        }
        // The bulk box and every per-app box share this fragment as listener, so all badge changes
        // pass through onPreferenceChange.
        preference.setOnPreferenceChangeListener(this);

        // The order of these ids matters: loadAppInfoInBackground pairs the id at index x with the
        // package name at index x.
        int[] prefKeyResourceIds = Res.getResourceIdArray(context, R.array.key_notification_badges);

        for (int prefKeyResourceId : prefKeyResourceIds) {
            final Preference pref = this.findPreference(getString(prefKeyResourceId));
            if (pref instanceof CheckBoxPreference) {
                ((CheckBoxPreference) pref).setOnPreferenceChangeListener(this);
            }
        }

        // アイコンバッジ設定(Preferences)のアプリ情報をバックグラウンドで取得
        loadAppInfoInBackground(prefKeyResourceIds);
    }

    /**
     * Package lookups run on Schedulers.computation, and the result is delivered on the main
     * thread, where preferences and the loading view can be touched.
     */
    private void loadAppInfoInBackground(final int[] prefKeyResourceIds) {
        Log.d(TAG);

        Single.create(new SingleOnSubscribe<SparseArray<Pair<String, Drawable>>>() {
            @Override
            public void subscribe(SingleEmitter<SparseArray<Pair<String, Drawable>>> emitter) throws Throwable {
                Log.d(TAG);

                // With no context, subscribe returns without calling the emitter, so neither
                // onSuccess nor onError runs.
                final Context context = ContextGetter.get(getContext());
                if (context == null) {
                    return;
                }

                // The loop reads packageNames[x] for every index of prefKeyResourceIds, so this
                // array must be at least as long. Any exception thrown inside subscribe reaches
                // onError.
                final String[] packageNames = BadgeController.loadBadgePackageNames(context);
                final SparseArray<Pair<String, Drawable>> badgePackageNames = new SparseArray<>();

                for (int x = 0; x < prefKeyResourceIds.length; x++) {
                    int prefKeyResourceId = prefKeyResourceIds[x];
                    String packageName = packageNames[x];

                    // A null pair is stored when the package name is empty, the app is not
                    // installed or it has no launcher activity; setAppInfoInPreferences later
                    // removes such rows.
                    Pair<String, Drawable> app = loadNotificationBadgeAppInfo(context, packageName);

                    badgePackageNames.put(prefKeyResourceId, app);
                }

                emitter.onSuccess(badgePackageNames);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SparseArray<Pair<String, Drawable>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SparseArray<Pair<String, Drawable>> appInfoMap) {
                Log.d(TAG);

                // ロード終了後はアイコンバッジ設定にアプリ情報を反映
                setAppInfoInPreferences(appInfoMap);

                // ロード中の表示を終了
                mLoadingController.hideLoading(R.id.content);
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, t);

                // 失敗トーストを表示
                final Context context = ContextGetter.get(SettingNotificationBadgeVisibilityFragment.this);
                if (context == null) {
                    return;
                }
                Toaster.show(context, R.string.failed, new int[]{R.string.load, R.string.retry});

                // 設定画面へ戻る
                final FragmentActivity activity = getActivity();
                if (!ViewCompat.isDestroyed(activity) && activity instanceof SettingActivity) {
                    SettingActivity settingActivity = (SettingActivity) activity;
                    FragmentController.pop(settingActivity.getSupportFragmentManager());
                    settingActivity.refreshToolBarTitle();
                }
            }
        });
    }

    // アプリ情報はActivityでラベルとアイコンを取得してセットする
    private void setAppInfoInPreferences(SparseArray<Pair<String, Drawable>> appInfoMap) {
        // Rows are handled in a fixed order of checks: SMS is always removed, Gmail is removed
        // when its labels are unreadable, and rows without app info are removed. Each remaining
        // row gets its title, icon, checked state and enabled state.
        Log.d(TAG);
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // The bulk value is the default for keys that were never saved, and it also decides
        // whether the individual rows are enabled.
        final CheckBoxPreference bulkPref = this.findPreference(this.getString(R.string.key_notification_badge_bulk));
        for (int i = 0; i < appInfoMap.size(); i++) {

            final int prefKeyResourceId = appInfoMap.keyAt(i);
            final String prefKey = getString(prefKeyResourceId);

            final Preference pref = this.findPreference(prefKey);
            if (!(pref instanceof CheckBoxPreference)) {
                continue;
            }
            final CheckBoxPreference checkBoxPref = (CheckBoxPreference) pref;

            // The SMS row is removed even when its app info was loaded.
            if (prefKeyResourceId == R.string.key_notification_badge_sms) {
                // smsのpreferenceは非表示にする
                this.removeReferenceFromScreen(checkBoxPref);
                continue;
            }

            // Gmail is removed only when BadgeController reports its labels cannot be read;
            // otherwise it falls through to the normal checks.
            if (prefKeyResourceId == R.string.key_notification_badge_gmail && !BadgeController.canReadGmailLabels(context)) {
                // Gmailは、GmailのContentProviderを読みとれない場合は非表示にする
                this.removeReferenceFromScreen(checkBoxPref);
                continue;
            }

            final Pair<String, Drawable> appInfo = appInfoMap.get(prefKeyResourceId);
            if (appInfo == null) {
                // アプリ情報を取得できなかった場合は、非表示にする
                this.removeReferenceFromScreen(checkBoxPref);
                continue;
            }

            checkBoxPref.setTitle(appInfo.first);
            checkBoxPref.setIcon(appInfo.second);
            // For example, a key that was never saved shows as checked when bulk is checked. A key
            // saved as false stays unchecked whatever bulk is.
            checkBoxPref.setChecked(checkBoxPref.getSharedPreferences().getBoolean(prefKey, bulkPref.isChecked()));

            // pref.getSharedPreferences().getBoolean()はランタイムパーミッションのチェックをしないため
            // ランタイムパーミッションの許可状況を見てホームアプリが表示するべきかの判定をする
            if (this.isRuntimePermissionNeeded(context, prefKey)) {
                checkBoxPref.setChecked(false);
            }

            // When bulk is off, rows are disabled but keep the checked state computed above.
            if (!bulkPref.isChecked()) {
                checkBoxPref.setEnabled(false);
            }
        }

        // messengerのサマリーに一言追記する。
        final Preference messengerPref = findPreference(getString(R.string.key_notification_badge_messenger));
        if (messengerPref != null) {
            messengerPref.setSummary(R.string.accessibility_need_app_caption);
        }
    }

    /**
     * ランタイムパーミッションの許可が必要かどうかを判定する。
     *
     * @param context Context
     * @param prefKey PreferenceのKey
     * @return trueの場合、ランタイムパーミッションの許可が必要
     */
    private boolean isRuntimePermissionNeeded(Context context, String prefKey) {
        // Only the phone, SMS and Gmail keys are mapped to BadgeMonitor grant checks; every other
        // key needs no runtime permission and returns false.
        Log.d(TAG);

        if (TextUtils.equals(prefKey, getString(R.string.key_notification_badge_phone))) {
            return !BadgeMonitor.isPhoneGranted(context);
        }

        if (TextUtils.equals(prefKey, getString(R.string.key_notification_badge_sms))) {
            return !BadgeMonitor.isSmsGranted(context);
        }

        if (TextUtils.equals(prefKey, getString(R.string.key_notification_badge_gmail))) {
            return !BadgeMonitor.isGmailGranted(context);
        }

        return false;
    }

    /**
     * Synchronized on the fragment. Returns the title and icon of the first launcher activity that
     * has non-null ActivityInfo, and null for an empty package name, an app that is not installed
     * or no usable launcher activity.
     */
    private synchronized Pair<String, Drawable> loadNotificationBadgeAppInfo(Context context, String packageName) {
        Log.d(TAG);

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        final PackageManager packageManager = context.getPackageManager();

        if (!AppsLoader.existsApp(packageManager, packageName)) {
            return null;
        }

        final List<ResolveInfo> resolveInfos = AppsLoader.loadApps(packageManager, packageName, Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : resolveInfos) {
            final ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) {
                continue;
            }

            String title = AppsLoader.loadTitle(packageManager, activityInfo);
            Drawable icon = AppsLoader.loadIcon(packageManager, activityInfo);

            return new Pair<>(title, icon);
        }

        return null;
    }

    /**
     * {@link #initializeNotificationBadgeItems()}で読みだしたバッジ設定が変更された場合に呼び出される
     *
     * @param preference 変更されたPreference
     * @param newValue   変更後の値
     * @return 変更が許可された場合はtrue、 それ以外はfalse
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.d(TAG);

        // Every path returns false, so the framework never applies newValue by itself. Boxes
        // change only through the setChecked calls here or through the permission event handler.
        final Activity activity = getActivity();
        if (activity instanceof LifeCycleActivity && !ViewCompat.isDestroyed(activity)) {
            Context context = activity.getApplicationContext();

            int[] prefKeyResourceIds = Res.getResourceIdArray(context, R.array.key_notification_badges);

            // These four reload flags are saved after every accepted change, whichever box
            // changed.
            int[] updates = new int[4];
            updates[0] = R.string.key_updated_screen;
            updates[1] = R.string.key_updated_dock;
            updates[2] = R.string.key_updated_drawer;
            updates[3] = R.string.key_updated_folder;

            // The cast is valid because only CheckBoxPreferences are registered with this
            // listener.
            boolean isChecked = ((boolean) newValue);

            // 設定値が変更された場合、アイコンバッジ更新のキャッシュをされないようにする
            final BadgeCache badgeCache = BadgeCache.getInstance();
            // The cache is cleared before the permission check, so even a change that ends in the
            // permission dialog drops the cached badges.
            badgeCache.isInitializeBulk = false;
            badgeCache.notificationBadges.clear();

            final String currentPrefKey = preference.getKey();
            // When a permission is needed, the dialog is shown and the box stays unchecked; a
            // granted permission later checks it through subscribe. The reload flags are not saved
            // on this path.
            if (shouldRequestPermission(context, currentPrefKey, isChecked)) {
                requestPermission(currentPrefKey);
                return false;
            } else {
                CheckBoxPreference checkBoxPref = (CheckBoxPreference) preference;
                checkBoxPref.setChecked(isChecked);
            }

            // 各画面の再読み込みフラグを保存する
            for (int update : updates) {
                saveReloadFlagToPref(update);
            }

            // 一括設定のONOFFにより個別設定を変更
            if (TextUtils.equals(preference.getKey(), getString(R.string.key_notification_badge_bulk))) {
                List<String> permissionAppKeyList = new ArrayList<>();
                for (int prefKeyResourceId : prefKeyResourceIds) {
                    final Preference pref = this.findPreference(getString(prefKeyResourceId));
                    if (!(pref instanceof CheckBoxPreference)) {
                        continue;
                    }
                    final CheckBoxPreference checkBoxPref = (CheckBoxPreference) pref;

                    checkBoxPref.setEnabled(isChecked);

                    if (shouldRequestPermission(context, checkBoxPref.getKey(), isChecked)) {
                        permissionAppKeyList.add(checkBoxPref.getKey());
                    } else {
                        checkBoxPref.setChecked(isChecked);
                    }
                }
                requestPermissions(permissionAppKeyList);
            }
        }
        return false;
    }

    /**
     * ユーザーが設定値変更した際にランタイムパーミッションを取得する必要があるか判定する。
     * <p>
     * 許可が必要な際に、ユーザーが許可に切り替えた場合のみ許可を取得する。
     * 許可が不要な際に、ユーザーが許可に切り替えても許可を取得しない。
     * ユーザーが読み取りを禁止にした場合には許可の取得は不要。
     *
     * @param context      Context
     * @param currentKey   変更を検知したPreferenceのKey
     * @param isNewChecked 変更値
     * @return trueの場合、ランタイムパーミッションの許可が必要
     */
    private boolean shouldRequestPermission(Context context, String currentKey, boolean isNewChecked) {
        Log.d(TAG);
        // True only when all three hold. For example, unchecking the phone box on M and later
        // returns false even without the grant, and checking it before M also returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isRuntimePermissionNeeded(context, currentKey) && isNewChecked;
    }

    /**
     * ランタイムパーミッションの許可取得依頼のダイアログを表示する
     *
     * @param key CheckBoxPreferenceのKey
     */
    private void requestPermission(String key) {
        // Request code 1 is used for phone and 2 for Gmail. Any other key shows no dialog, so the
        // change simply leaves the box unchanged.
        Log.d(TAG, key);

        String[] permissions;
        int requestCode;
        final Activity activity = getActivity();
        if (!(activity instanceof LifeCycleActivity) || ViewCompat.isDestroyed(activity)) {
            return;
        }

        if (TextUtils.equals(key, getString(R.string.key_notification_badge_phone))) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            requestCode = 1;

            RequestPermissionConfirmDialogFragment.newInstance(permissions, requestCode).show(getChildFragmentManager(), null);
        } else if (TextUtils.equals(key, getString(R.string.key_notification_badge_gmail))) {
            permissions = new String[]{Manifest.permission.GET_ACCOUNTS, "com.google.android.gm.permission.READ_CONTENT_PROVIDER"};
            requestCode = 2;

            RequestPermissionConfirmDialogFragment.newInstance(permissions, requestCode).show(getChildFragmentManager(), null);
        }
    }

    private void requestPermissions(List<String> permissionAppKeyList) {
        Log.d(TAG, permissionAppKeyList);

        // An empty list means every row was set directly, so no dialog is shown.
        if (permissionAppKeyList.isEmpty()) {
            return;
        }

        String[] permissions;
        int requestCode;
        final Activity activity = getActivity();
        if (!(activity instanceof LifeCycleActivity) || ViewCompat.isDestroyed(activity)) {
            return;
        }

        // Flattens the permissions of each key into one array. For example, phone plus Gmail gives
        // three permissions, requested together under request code 4.
        permissions = permissionAppKeyList
                .stream()
                .map(this::getPermissionsForKey)
                .<ArrayList<String>>collect(ArrayList::new, (a, b) -> a.addAll(b), (a, b) -> a.addAll(b))
                .toArray(new String[0]);
        requestCode = 4;

        RequestPermissionConfirmDialogFragment.newInstance(permissions, requestCode).show(getChildFragmentManager(), null);
    }

    /**
     * Keys other than phone and Gmail contribute no permissions to the combined request.
     */
    private List getPermissionsForKey(String key) {
        if (TextUtils.equals(key, getString(R.string.key_notification_badge_phone))) {
            return Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
        } else if (TextUtils.equals(key, getString(R.string.key_notification_badge_gmail))) {
            return Arrays.asList(Manifest.permission.GET_ACCOUNTS, "com.google.android.gm.permission.READ_CONTENT_PROVIDER");
        }
        return Collections.emptyList();
    }

    /**
     * パーミッションを取得しバッジを表示設定に切り替えた際に呼び出される。
     * CheckBoxPreferenceのチェックを変更する。
     */
    @Subscribe
    public void subscribe(SettingActivity.ChangedBadgePermissionEvent event) {
        // Checks the box named in the event; a key whose row is not on this screen, such as one
        // removed earlier, is ignored.
        Log.d(TAG);

        CheckBoxPreference checkBoxPreference = this.findPreference(event.preferenceKey);
        if (checkBoxPreference == null) {
            return;
        }
        checkBoxPreference.setChecked(true);
    }

    @Override
    public void onResume() {
        Log.d(TAG);
        super.onResume();

        // An IllegalStateException from Picasso is logged so that the lifecycle call still
        // completes.
        try {
            Picasso.get().resumeTag(TAG);
        } catch (IllegalStateException e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG);
        super.onPause();

        try {
            Picasso.get().pauseTag(TAG);
        } catch (IllegalStateException e) {
            Log.e(TAG, e);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG);
        super.onDestroy();

        // Cancels the outstanding requests under TAG through the app's PicassoManager.
        PicassoManager.getInstance().cancelTag(TAG);
    }

    private void removeReferenceFromScreen(CheckBoxPreference preference) {
        // Removes the row from the root screen; with no screen attached, nothing happens.
        PreferenceScreen screen = this.getPreferenceScreen();
        if (screen != null) {
            screen.removePreference(preference);
        }
    }

    /**
     * Confirms a runtime permission request before it is made, using the permissions and request
     * code from its arguments. The negative button only closes the dialog.
     */
    public static class RequestPermissionConfirmDialogFragment extends DialogFragment {

        private static final String ARGS_KEY_PERMISSIONS = "Permissions";
        private static final String ARGS_KEY_REQUEST_CODE = "RequestCode";

        static RequestPermissionConfirmDialogFragment newInstance(String[] permissions, int requestCode) {
            final RequestPermissionConfirmDialogFragment fragment = new RequestPermissionConfirmDialogFragment();

            final Bundle args = new Bundle();
            args.putStringArray(ARGS_KEY_PERMISSIONS, permissions);
            args.putInt(ARGS_KEY_REQUEST_CODE, requestCode);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

            builder.setTitle(R.string.request_dangerous_permission_title);
            builder.setMessage(R.string.request_dangerous_permission_message);
            builder.setPositiveButton(R.string.request_dangerous_permission_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the first permission decides the rationale branch, even when several
                    // are requested together.
                    final String[] permissions = getArguments().getStringArray(ARGS_KEY_PERMISSIONS);
                    // When a rationale should be shown, the user is sent to this app's details
                    // page in system settings instead of getting the system prompt again.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + requireActivity().getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Requested through the host activity, so the result goes to the
                        // activity's permission callback under the stored request code.
                        ActivityCompat.requestPermissions(requireActivity(), permissions, getArguments().getInt(ARGS_KEY_REQUEST_CODE));
                    }
                }
            });
            builder.setNegativeButton(R.string.request_dangerous_permission_ng, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            return builder.create();
        }
    }
}
