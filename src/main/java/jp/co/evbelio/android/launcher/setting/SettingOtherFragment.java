/*
 * Builds the "other" settings screen: animation, links to the startup-app and memory-release
 * notification screens, delete-dialog analytics, data reset and ad privacy options. A data reset
 * runs as a confirmation dialog, then resetData on an IO thread, then
 * SettingActivity.runBackgroundTask or a failure toast on the main thread. mDialog and mDisposable
 * are the shared state that clear() releases in onPause, in onDestroyView and before each new
 * dialog. initialize must obtain consentInformation before setAdPrivacyOptionsClickListener reads
 * it.
 */
package jp.co.evbelio.android.launcher.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.squareup.otto.Subscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.PerformanceController;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.Storage;
import jp.co.evbelio.android.plushome.lib.v3.util.Analyzer;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Pref;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

public class SettingOtherFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = SettingOtherFragment.class.getName();

    /**
     * Holds the most recently shown reset confirmation dialog so clear() can dismiss it.
     */
    private Dialog mDialog = null;
    /**
     * Subscription of the running reset. onSubscribe sets it, and clear() disposes it and sets it
     * to null.
     */
    Disposable mDisposable;

    public static SettingOtherFragment newInstance(int preferenceId, int titleId) {

        Log.d(TAG);

        SettingOtherFragment fragment = new SettingOtherFragment();
        Bundle args = new Bundle();
        {
            args.putInt("preferencesRedId", preferenceId);
            args.putInt("titleId", titleId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected void initialize() {

        Log.d(TAG);

        // ActionBar関連の初期化.
        initializeActionBar();

        //
        // 設定画面の初期化.
        //
        // アニメーション.
        setListenerToCheckBoxPreference(R.string.key_animation_show, new int[]{R.string.key_updated_screen, R.string.key_updated_dock, R.string.key_updated_drawer, R.string.key_updated_menu});

        // 起動アプリ.
        setPreferenceClickListener(R.string.key_other_startup_apps, R.xml.setting_startup_app, R.string.startup_app_change, SettingStartupAppFragment.TAG);

        // 通知ブースト.
        setPreferenceClickListener(R.string.key_notification_memory_release, R.xml.setting_notification_memory_release, R.string.notification_boost, SettingNotificationMemoryReleaseFragment.TAG);

        // 削除ダイアログ表示.
        Preference show = findPreference(getString(R.string.key_delete_dialog_show));
        if (show != null) {
            // Logs an analytics event for every change. It always returns true, so the value is
            // stored even when no context is available.
            show.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    Log.d(TAG);

                    Context context = ContextGetter.get(SettingOtherFragment.this);
                    if (context == null) {
                        return true;
                    }

                    Analyzer.logWithParams(context, R.string.analytics_event_setting_change,
                            R.string.analytics_key_name, R.string.key_delete_dialog_show);

                    return true;
                }
            });
        }

        // データのリセット.
        setDataResetPreferenceClickListener();

        // プライバシーオプション.
        consentInformation = UserMessagingPlatform.getConsentInformation(requireContext());
        // The consentInformation assignment on the line above must come first, because
        // isPrivacyOptionsRequired dereferences that field.
        setAdPrivacyOptionsClickListener();
    }

    @Override
    public void onStop() {

        super.onStop();

        // With a context present, PerformanceController refreshes as the screen goes to the
        // background.
        Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        PerformanceController controller = PerformanceController.getInstance(context);

        // バックグラウンドのタイミングでリフレッシュする。
        controller.refresh();
    }

    /**
     * key selects the preference, xmlId and titleId are passed to the child screen's factory, and
     * tag names the child in the fragment manager.
     */
    private void setPreferenceClickListener(int key, int xmlId, int titleId, String tag) {

        Log.d(TAG);

        Preference preference = findPreference(getString(key));
        if (preference == null) {
            return;
        }

        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                Log.d(TAG);

                Activity activity = getActivity();
                // Only SettingActivity provides the fragment manager used below, so any other host
                // rejects the click.
                if (!(activity instanceof SettingActivity) || ViewCompat.isDestroyed(activity)) {
                    return false;
                }

                new FragmentController.Shower() {
                    @Override
                    protected Fragment create() {

                        Log.d(SettingOtherFragment.TAG);

                        // Only the two known XML ids produce a fragment, and any other id throws.
                        switch (xmlId) {
                            case R.xml.setting_notification_memory_release: {
                                Activity activity = SettingOtherFragment.this.getActivity();
                                // The memory-release factory needs an application context to seed
                                // its threshold. If the activity is destroyed it gets null, and
                                // seeding is skipped.
                                Context applicationContext = ViewCompat.isDestroyed(activity) ? null : activity.getApplicationContext();
                                return SettingNotificationMemoryReleaseFragment.newInstance(applicationContext, xmlId, titleId);
                            }
                            case R.xml.setting_startup_app:
                                return SettingStartupAppFragment.newInstance(xmlId, titleId);
                            default:
                                throw new IllegalArgumentException("Bad setting xml resource.");
                        }
                    }
                }.add(((SettingActivity) activity).getSupportFragmentManager(),
                        R.id.content, tag,
                        R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit,
                        TAG);

                // The child is added into R.id.content with enter, exit and pop animations.
                return true;
            }
        });
    }

    private void setDataResetPreferenceClickListener() {

        Log.d(TAG);

        Preference dataReset = findPreference(getString(R.string.key_other_data_reset));
        if (dataReset == null) {
            return;
        }

        dataReset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                Log.d(TAG);

                Activity activity = getActivity();
                // If the activity is gone, the click is rejected and no dialog is built.
                if (ViewCompat.isDestroyed(activity)) {
                    return false;
                }

                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                                .setIcon(R.drawable.ic_caution)
                                .setTitle(R.string.data_reset)
                                .setMessage(R.string.data_reset_message)
                                .setPositiveButton(
                                        android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                Log.d(TAG);

                                                // Only the OK button starts the reset. Cancel has no
                                                // listener and simply closes the dialog.
                                                resetData();
                                            }
                                        }
                                )
                                .setNegativeButton(
                                        android.R.string.cancel,
                                        null
                                );

                // Dismisses any earlier dialog and disposes any reset still running, so only one
                // dialog and one subscription are ever tracked.
                clear();

                // The shown dialog is kept so that onPause or onDestroyView can dismiss it.
                mDialog = builder.show();

                return true;
            }
        });
    }

    private void resetData() {

        Log.d(TAG);

        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter completableEmitter) throws Throwable {

                Log.d(TAG);

                // This block runs on an IO thread. A destroyed activity ends the stream through
                // onError, which leads to the toast path.
                Activity activity = getActivity();
                if (ViewCompat.isDestroyed(activity)) {
                    completableEmitter.onError(new Exception("Activity already destroyed."));
                    return;
                }

                // The application context outlives the activity. The token read next is saved
                // before Pref.clear and written back after, so it survives the wipe.
                Context context = activity.getApplicationContext();

                // user token 保存.
                String token = Pref.s(context, R.string.key_user_firebase_token);

                // プリファレンス消去.
                Pref.clear(context);

                // user token 復帰.
                Pref.set(context, R.string.key_user_firebase_token, token);

                // Realm DB消去.
                Realm realm = Realm.getDefaultInstance();
                {
                    // The default instance is closed first because Realm refuses to delete a file
                    // that still has open instances.
                    if (!realm.isClosed()) {
                        realm.close();
                    }
                    // Deletes the database file of a default-built configuration.
                    Realm.deleteRealm(new RealmConfiguration.Builder().build());
                }

                // ストレージ内のデータ削除.
                Storage.clear(context, false);

                // 各フォルダ内のデータ削除.
                clearFileInFolder(context.getCacheDir());
                // The cache and files folders are emptied while the folders themselves are kept.
                clearFileInFolder(context.getFilesDir());
                // getExternalFilesDir returns null when external storage is unavailable, in which
                // case the album folder is skipped.
                File externalFolder = context.getExternalFilesDir("photoFrameAlbumImage");
                if (externalFolder != null) {
                    clearFileInFolder(externalFolder);
                }

                // Completion is reported only after every deletion step returns. An exception
                // thrown by any step becomes onError.
                completableEmitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the disposable lets clear() cancel delivery if the screen pauses
                        // or its view is destroyed.
                        mDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG);
                        // Runs on the main thread because of observeOn. Nothing happens if the
                        // activity was destroyed in the meantime.
                        Activity activity = getActivity();
                        if (ViewCompat.isDestroyed(activity)) {
                            return;
                        }
                        if (activity instanceof SettingActivity) {
                            ((SettingActivity) activity).runBackgroundTask(); // action 10: the restart
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failure is logged, and a toast built from the failed, data-reset and
                        // retry strings is shown if the activity is still alive.
                        Log.e(TAG, e);
                        Activity activity = getActivity();
                        if (ViewCompat.isDestroyed(activity)) {
                            return;
                        }
                        Context context = activity.getApplicationContext();
                        Toaster.show(context, R.string.failed,
                                new int[]{R.string.data_reset,
                                R.string.retry});
                    }
                });
    }

    /**
     * listFiles returns null for a path that is not a directory or cannot be read, and the method
     * returns then. Each child goes to Storage.deleteInFolder.
     */
    private void clearFileInFolder(File folder) {

        Log.d(TAG);

        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }

        for (File child : files) {
            Storage.deleteInFolder(child);
        }
    }

    /**
     * プライバシーポリシーの同意情報
     */
    private ConsentInformation consentInformation;

    /**
     * プライバシーオプションの設定が必須なのかを返却する
     *
     * @return 必須の場合はTrue
     */
    private boolean isPrivacyOptionsRequired() {
        // True only for the REQUIRED status, so an unknown or not-required status hides the
        // category.
        return consentInformation
                .getPrivacyOptionsRequirementStatus() ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * プライバシーオプションの設定
     */
    private void setAdPrivacyOptionsClickListener() {
        Log.d(TAG);

        Preference adPrivacyOptions = findPreference(getString(R.string.key_ad_privacy_options));
        if (adPrivacyOptions == null) {
            return;
        }

        // When options are required, clicking opens the UMP form. Otherwise the whole category is
        // hidden and the entry gets no listener.
        if (isPrivacyOptionsRequired()) {
            adPrivacyOptions.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    Log.d(TAG);

                    Activity activity = getActivity();
                    if (ViewCompat.isDestroyed(activity)) {
                        return false;
                    }

                    // プライバシーオプションの設定を表示する
                    UserMessagingPlatform.showPrivacyOptionsForm(
                            requireActivity(),
                            formError -> {
                                // formError is null when the form closes normally. Errors are only
                                // logged, with their code and message.
                                if (formError != null) {
                                    Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                }
                            }
                    );

                    // Returning true marks the click as handled.
                    return true;
                }
            });
        } else {
            Preference adPrivacyOptionsCategory = findPreference(getString(R.string.key_category_ad_privacy_options));
            if (adPrivacyOptionsCategory == null) {
                return;
            }
            // Hiding the category hides the privacy entry along with it.
            adPrivacyOptionsCategory.setVisible(false);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void subscribe(RefreshTitleEvent event) {

        Log.d(TAG);

        // Events that arrive while the screen is hidden are ignored.
        if (!isVisible()) {
            return;
        }

        if (event.refresh) {
            initializeActionBar();
        }
    }

    @Override
    public void onPause() {

        Log.d(TAG);

        super.onPause();

        // Pausing dismisses the dialog and cancels any running reset, so no callback reaches a
        // paused screen.
        clear();
    }

    @Override
    public void onDestroyView() {

        Log.d(TAG);

        super.onDestroyView();

        // clear() runs again here for the case where the view is destroyed without a prior pause
        // path.
        clear();
    }

    private void clear() {

        // mDialog is not set to null. After dismissal isShowing is false, so a second clear() does
        // nothing with it.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
        // Setting the field to null lets a later clear() skip disposal.
        mDisposable = null;
    }
}
