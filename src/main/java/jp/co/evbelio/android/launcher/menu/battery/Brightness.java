/*
 * A dialog preference that sets screen brightness with a seek bar. Binding the dialog reads the
 * system brightness and mode, maps the brightness onto the bar by subtracting a minimum of 30, and
 * previews each bar move on the host activity's window. On a positive close it writes the bar
 * value plus 30 to the system brightness. If the mode was automatic and the value changed, it also
 * switches the mode to manual. On cancel it restores the window to the starting brightness. The
 * context must be an Activity, because the preview changes that activity's window.
 */
package jp.co.evbelio.android.launcher.menu.battery;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.util.BaseDialogPreference;

/**
 * 画面輝度設定
 */
public class Brightness extends BaseDialogPreference implements
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * 輝度バー
     */
    private SeekBar seekBar;

    /**
     * 自動輝度チェックボックス
     */
    private CheckBox automaticCheckBox;

    /**
     * 開始した時点の輝度値
     * 輝度調整を「キャンセル」した場合、この値にもどす
     */
    private int originalBrightness;

    /**
     * 開始した時点の自動輝度モード
     */
    private int brightnessMode;

    public Brightness(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ダイアログの見た目
        this.setDialogLayoutResource(R.layout.layout_menu_brightness_dialog);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // マックス255が上限
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // A bar range of 0 to 225 plus MIN_BRIGHT covers brightness 30 to 255, since 225 is 255
        // minus 30.
        seekBar.setMax(cInfinitMaxValue);

        // 輝度値取得
        try {
            // If the system has no brightness value stored, the maximum of 255 is used instead.
            originalBrightness = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

            String msg = "現在の明るさ設定値 : " + originalBrightness;
        }
        catch (Settings.SettingNotFoundException e) {
            originalBrightness = 255; // Max値をセット
        }

        // 先ほど取得した値を保持
        int progress = originalBrightness - MIN_BRIGHT;
        String msg = "Progress = " + progress;
        seekBar.setProgress(progress);

        // 自動チェックボックスを取得
        automaticCheckBox = (CheckBox) view.findViewById(R.id.automatic_mode);

        // UIリスナ監視
        seekBar.setOnSeekBarChangeListener(this);

        // *** 自動輝度モードはサポートしないように、非表示にしている
        automaticCheckBox.setVisibility(View.GONE);

        // 開始した時点の自動輝度モードを記憶
        try {
            // The starting mode is remembered for onDialogClosed. If it cannot be read, the field
            // keeps whatever value it held before.
            brightnessMode = Settings.System.getInt(
                    getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);

            // 手動モードの場合は自動オフ表示を隠す
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                TextView autoOn = (TextView) view.findViewById(R.id.automatic_off);
                autoOn.setVisibility(View.GONE);
            }

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A checked box means automatic mode, and the slider is hidden because manual brightness
        // does not apply.
        int i = (isChecked) ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

        // UI切り替え、自動輝度が入っていて、輝度操作が無効の場合
        if (i == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            seekBar.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
        }

        // モードセット
        Settings.System.putInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, i);

        // 自動から、マニュアルに切り替わった時に、輝度を戻す
        if (!isChecked) {
            // Returning to manual re-applies the bar's value to the window; for example, progress
            // 100 gives a brightness of 130.
            setWindowBrightness(seekBar.getProgress() + 30);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // 保存ボタンの場合
        if (positiveResult) {
            String msg = "明るさ設定値 : " + seekBar.getProgress() + MIN_BRIGHT;

            // 輝度値設定
            Settings.System.putInt(getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    seekBar.getProgress() + MIN_BRIGHT);

            // 自動モードで輝度値が変わった場合は手動モードにする
            if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

                // The mode switches to manual only when it was automatic at bind time and the
                // saved value differs from the value read then.
                if (originalBrightness != seekBar.getProgress() + MIN_BRIGHT) {
                    Settings.System.putInt(getContext().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
            }
        } else {
            // キャンセルの場合、開始時点の明るさに戻す
            setWindowBrightness(originalBrightness);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String msg = "progress = " + progress;

        // 画面上の輝度調整部分
        setWindowBrightness(progress + MIN_BRIGHT);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * ウィンドウの明るさを調整する
     *
     * @param brightness 0〜255 の輝度値
     */
    private void setWindowBrightness(int brightness) {
        // バーの値に応じて輝度変更
        float fBrightness = (float) brightness / (float) 255;

        // The cast requires the preference to live in an Activity; any other context type throws
        // ClassCastException.
        Activity act = (Activity) getContext();
        Window win = act.getWindow();
        WindowManager.LayoutParams attr = win.getAttributes();

        String msg = "screenBrightness = " + fBrightness;

        attr.screenBrightness = fBrightness;

        String msg2 = "attr.screenBrightness = " + attr.screenBrightness;

        // ウィンドウに新しいパラメータをセット
        win.setAttributes(attr);
    }

    /**
     * 輝度バーの最大値
     */
    private static final int cInfinitMaxValue = 225;

    /**
     * 画面輝度最小値を定義する
     */
    private static final int MIN_BRIGHT = 30;
}
