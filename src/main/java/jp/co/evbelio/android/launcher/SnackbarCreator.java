package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import jp.co.evbelio.android.launcher.theme.ThemeLoader;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * スナックバーを生成するクラスです。
 */
public class SnackbarCreator
{

    /**
     * スナックバー クリエータを識別する文字列。
     */
    public static final String TAG = SnackbarCreator.class.getName();

    /**
     * コンテキスト。
     */
    private final Context mContext;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     */
    public SnackbarCreator(Context context) {
        Log.d(TAG);
        mContext = context;
    }

    /**
     * スナックバーを生成して取得します。
     *
     * @param view          スナックバーを表示する際の基準とするView。
     * @param stringResId   リソースID。
     * @param durationResId 継続時間。
     * @return スナックバーを返します。
     */
    public Snackbar create(View view, int stringResId, int durationResId) {
        Log.d(TAG);
        // Only the message is resolved here. durationResId still names an integer resource, not a
        // Snackbar duration constant.
        return create(view, mContext.getString(stringResId), durationResId);
    }

    /**
     * スナックバーを生成して取得します。
     *
     * @param view          スナックバーを表示する際の基準とするView。
     * @param message       メッセージ。
     * @param durationResId 継続時間。
     * @return スナックバーを返します。
     */
    public Snackbar create(View view, String message, int durationResId) {
        Log.d(TAG);

        // スナックバーを生成します。
        Snackbar snackbar = Snackbar.make(
                view,
                message,
                mContext.getResources().getInteger(durationResId));
        // スナックバーの背景色を設定します。
        int resId = ThemeLoader.getInstance(mContext)
                .loadColor(R.string.key_parts_type_base, "primary");
        // -1 is treated as no themed color, and the snackbar keeps its default background.
        if (resId != -1) {
            snackbar.getView().setBackgroundColor(resId);
        }
        return snackbar;
    }

}
