/*
 * Change listener for a SeekBarPreference. It compares the new value with the current one and then
 * either asks for a confirmation dialog or updates immediately; both actions are left to
 * subclasses. The message resource IDs are package fields set by the creator before the listener
 * is attached, and an ID of 0 or less turns off the dialog for that direction. getDialogMessage
 * builds the text from summaryId and summaryTargetId, adding the target name when the message has
 * a second placeholder.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import java.lang.ref.WeakReference;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;

/**
 * PreferenceのPreferenceChangeListener。
 * SeekBarPreferenceで使用します。
 */
public abstract class SeekBarDialogListener implements Preference.OnPreferenceChangeListener {

    public static final String TAG = SeekBarDialogListener.class.getCanonicalName();

    /**
     * ダイアログメッセージ（値が上がる場合）
     */
    int increaseId;

    /**
     * ダイアログメッセージ（値が下がる場合）
     */
    int decreaseId;

    /**
     * ダイアログメッセージの対象
     */
    int targetId;

    /**
     * サマリーを表すメッセージ
     */
    int summaryId;

    /**
     * サマリーメッセージの対象
     */
    int summaryTargetId;

    /**
     * コンテキスト。
     */
    private final Context mContext;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public SeekBarDialogListener(final Context context) {
        Log.d(TAG);
        mContext = context;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        final SeekBarPreference seekBarPreference = (SeekBarPreference) preference;

        final int old = seekBarPreference.getValue();
        // A null new value is counted as 0.
        final int value = newValue == null ? 0 : (int) newValue;
        Log.d(TAG, old + ":" + value);
        // An unchanged value returns false so nothing is stored; for example, old 3 and value 3.
        if (value == old) {
            // 移動がない場合はなにもしない
            return false;
        }

        final WeakReference<SeekBarPreference> ref = new WeakReference<>(seekBarPreference);
        // For example, with old 2 and value 5, a dialog opens only if increaseId is set; with
        // increaseId 0, the change goes straight to updateData.
        if (increaseId > 0 && value > old) {
            // ダイアログを表示し確認する。
            showDialog(getDialogMessage(increaseId), ref, old, value);
        } else if (decreaseId > 0 && value < old) {
            // ダイアログを表示し確認する。
            showDialog(getDialogMessage(decreaseId), ref, old, value);
        } else {
            // ダイアログを表示しない
            updateData(old, value);
        }

        // True is returned in both branches, so the preference takes the new value at once; the
        // dialog's cancel path has to set old back.
        return true;
    }

    /**
     * メッセージを表すStringを作成します。
     *
     * @param resId リソースID
     * @return メッセージ
     */
    private String getDialogMessage(final int resId) {
        // The summary is formatted with summaryTargetId as its single argument.
        String summary = Res.getString(mContext, summaryId, new int[]{summaryTargetId});
        // If the raw message has a second positional placeholder, it gets the target name first
        // and the summary second; otherwise it gets only the summary.
        if (mContext.getString(resId).contains("%2$s")) {
            return Res.getString(mContext, resId, new String[]{mContext.getString(targetId), summary});
        } else {
            return Res.getString(mContext, resId, new String[]{summary});
        }
    }

    /**
     * ダイアログを表示します。
     *
     * @param message ダイアログのメッセージ
     * @param ref     SeekBarPreferenceへの参照
     * @param old     変更前の状態に戻す場合の値
     * @param value   変更後の状態に変更する場合の値
     */
    abstract void showDialog(final String message, final WeakReference<SeekBarPreference> ref, final int old, final int value);

    /**
     * データを変更します。<br>
     * 子クラスで実装してください。
     *
     * @param old   変更前の状態に戻す場合の値
     * @param value 変更後の状態に変更する場合の値
     */
    abstract void updateData(final int old, final int value);
}
