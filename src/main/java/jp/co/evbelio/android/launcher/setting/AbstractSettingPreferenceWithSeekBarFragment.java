/*
 * Base fragment for settings screens whose seek bar preferences may ask for confirmation before a
 * change is saved. initializeSeekBarPreference attaches a SeekBarDialogListener that calls back
 * either showDialogOnFragment or updateDataOnFragment. In the dialog, OK sets the new value and
 * saves, while Cancel or dismissal puts the old value back; updateDataOnFragment saves at once.
 * Saving runs the subclass hook changeDatabase on an IO thread and observes completion on the main
 * thread. The confirmation dialog is kept in alertDialog; it is replaced when another one opens
 * and dismissed when the view is destroyed.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.SeekBarPreference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.ContextGetter;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**
 * SeekBarPreferenceがあるFragment。
 */
public class AbstractSettingPreferenceWithSeekBarFragment extends AbstractSettingPreferencesFragment {

    public static final String TAG = AbstractSettingPreferenceWithSeekBarFragment.class.getCanonicalName();

    /**
     * アラートダイアログ。
     */
    protected AlertDialog alertDialog = null;


    /**
     * The parent's abstract hook is met here with only a log call, so subclasses are not forced to
     * override it.
     */
    @Override
    protected void initialize() {
        Log.d(TAG);
    }

    /**
     * 設定をデータベースに保存します。
     *
     * @param preferenceRef SeekBarPreferenceを保持する
     * @param old           変更前の値
     * @param value         変更後に設定する値
     */
    public void changeSettingDatabase(final WeakReference<SeekBarPreference> preferenceRef, final int old, final int value) {
        Log.d(TAG);
        final Context context = ContextGetter.get(this);
        // Without an attached context nothing is saved, even though the preference may already
        // show the new value.
        if (context == null) {
            return;
        }

        // changeDatabase is wrapped in a Completable so storage work leaves the main thread. Its
        // exceptions are caught and logged inside, so onError is reached only by failures outside
        // that try block.
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Throwable {
                Log.d(TAG);
                try {
                    changeDatabase();
                } catch (Exception exception) {
                    Log.e(TAG, exception);
                }
                // Completion is signalled even after a caught exception, so the observer sees
                // onComplete in both cases.
                e.onComplete();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e);
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
            }
        });
    }

    /**
     * ダイアログを非表示にします。
     */
    private void dismissDialog() {
        Log.d(TAG);
        // alertDialog is null until a dialog has first been shown, and dismiss is called only on a
        // dialog that is still visible.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG);
        super.onDestroyView();

        // The dialog is dismissed here so that it does not stay open over the activity after this
        // fragment's view is gone.
        dismissDialog();
    }

    /**
     * データベースの情報を変更します。<br>
     * サブクラスで実装してください。
     */
    protected void changeDatabase() {
        Log.d(TAG);
    }

    /**
     * プリファレンスの画面でダイアログを表示します。
     *
     * @param message       ダイアログに表示するメッセージ
     * @param preferenceRef SeekBarPreferenceを保持する
     * @param old           変更前の値
     * @param value         変更後に設定する値
     */
    protected void showDialogOnFragment(final String message, final WeakReference<SeekBarPreference> preferenceRef, final int old, final int value) {
        Log.d(TAG);
        // The cast requires the host activity to be a LifeCycleActivity.
        final LifeCycleActivity activity = (LifeCycleActivity) getActivity();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // There are three ways out of the dialog: OK applies value and saves it, while Cancel and
        // a back-key or outside-touch cancellation restore old without saving.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener returned true, so the preference already holds value; it is
                        // set again before the save starts.
                        Log.d(TAG);
                        // 変更後の値を反映する。
                        cancelSeekBar(preferenceRef, value);
                        // 変更した値をデータベースに保存する。
                        changeSettingDatabase(preferenceRef, old, value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG);
                        // キャンセルされたため元の値に戻す。
                        cancelSeekBar(preferenceRef, old);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back-key or outside-touch cancellation is treated the same as the Cancel
                        // button.
                        Log.d(TAG);
                        // キャンセルされたため元の値に戻す。
                        cancelSeekBar(preferenceRef, old);
                    }
                });

        // An older dialog is closed before the new one is stored, so alertDialog refers to only
        // one dialog at a time.
        dismissDialog();
        alertDialog = builder.show();
    }

    /**
     * 保持しているSeekBarPreferenceに値を設定します。
     *
     * @param preferenceRef SeekBarPreferenceを保持する
     * @param value         設定する値
     */
    private void cancelSeekBar(final WeakReference<SeekBarPreference> preferenceRef, int value) {
        // If the preference has already been collected, the weak reference is empty and there is
        // nothing to set.
        final SeekBarPreference preference = preferenceRef.get();
        if (preference == null) {
            return;
        }

        preference.setValue(value);
    }


    /**
     * ユーザの選択によりデータをを変更します。
     *
     * @param preferenceRef SeekBarPreferenceを保持する
     * @param old           変更前の値
     * @param value         変更後に設定する値
     */
    protected void updateDataOnFragment(final WeakReference<SeekBarPreference> preferenceRef, final int old, final int value) {
        Log.d(TAG);
        // This is the path taken when no confirmation is configured for the direction of the
        // change; it saves immediately.
        changeSettingDatabase(preferenceRef, old, value);
    }

    /**
     * SeekBarPreferenceを設定します。
     *
     * @param preferenceId         PreferenceのResource ID
     * @param increaseDialog       値を上げる場合のダイアログメッセージリソースID
     * @param decreaseDialog       値を下げる場合のダイアログメッセージリソースID
     * @param dialogTargetResId    ダイアログメッセージ中の変更対象
     * @param summaryDialogMessage 変更しているものを表すサマリーの文言
     */
    protected void initializeSeekBarPreference(final int preferenceId, int increaseDialog, int decreaseDialog, int dialogTargetResId, int summaryDialogMessage) {
        Log.d(TAG);
        final Context context = ContextGetter.get(this);
        if (context == null) {
            return;
        }

        // The preference is looked up by the string resource given as its key.
        final SeekBarPreference preference = (SeekBarPreference) findPreference(getString(preferenceId));
        final WeakReference<SeekBarPreference> ref = new WeakReference<>(preference);
        // The anonymous listener sends both outcomes back into this fragment. showDialog uses the
        // reference the listener passes in, and updateData uses ref from here; both wrap the same
        // preference.
        final SeekBarDialogListener listener = new SeekBarDialogListener(context) {
            @Override
            void showDialog(final String message, final WeakReference<SeekBarPreference> preferenceRef, final int old, final int value) {
                Log.d(TAG);
                showDialogOnFragment(message, preferenceRef, old, value);
            }

            @Override
            void updateData(final int old, final int value) {
                Log.d(TAG);
                updateDataOnFragment(ref, old, value);
            }
        };
        // These IDs are set before the listener is attached and are read only when a change fires.
        // An increase or decrease ID of 0 turns off the dialog for that direction.
        listener.increaseId = increaseDialog;
        listener.decreaseId = decreaseDialog;
        listener.targetId = dialogTargetResId;
        // The summary text is always built from do_change, with summaryDialogMessage as its
        // argument.
        listener.summaryId = R.string.do_change;
        listener.summaryTargetId = summaryDialogMessage;
        preference.setOnPreferenceChangeListener(listener);
    }
}
