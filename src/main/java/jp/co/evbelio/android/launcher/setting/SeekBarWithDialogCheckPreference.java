/*
 * Shows a settings row with a seek bar and a read-only number field for an int stored under the
 * preference key, kept between minValue and maxValue, with progress always equal to value minus
 * minValue. When a drag ends, a rise with an increase message id set, or a fall with a decrease
 * message id set, sends a confirmation message and the pending value to the ValueChangeConfirmer,
 * and applyValue or restoreSavedValue then commit or undo it; any other outcome is stored at once.
 * Listeners are detached around updates so the two views do not feed each other.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.preference.Preference;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.library.common.core.util.ContextUtils;
import jp.co.evbelio.android.library.common.core.util.StringFormatter;
import jp.co.evbelio.android.library.common.core.util.ViewUtils;

/**
 * <p/>
 * 独自定義のシークバー付きプリファレンスです。<br>
 * 変更に際しては書き込み前に確認・通知ステップが挟まります。
 * スライドバーのみで値の変更が可能です。
 */
public class SeekBarWithDialogCheckPreference extends Preference
        implements TextWatcher, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = SeekBarWithDialogCheckPreference.class.getName();
    /**
     * Resource ids of the messages for a lower or higher value; zero or below means that direction
     * is stored without asking.
     */
    int decreaseMessageId;
    int increaseMessageId;
    /**
     * Value at the start of the current drag; onStopTrackingTouch compares against it to tell the
     * direction, and restoreSavedValue returns to it.
     */
    int savedValue;
    private int maxValue;
    private int minValue;
    private String unitText;
    private int interval;
    private SeekBar seekBar;
    private EditText valueEditor;
    /**
     * Value shown by both views; during a drag it can differ from the stored int until the drag is
     * committed.
     */
    int currentValue;
    /**
     * These three feed buildConfirmMessage: the unit label string id, the number format id and the
     * single number formatted into it.
     */
    int unitLabelId;
    int valueFormatId;
    int valueFormatArg;
    /**
     * Must be set for a drag to be saved at all, since onStopTrackingTouch returns early without
     * it.
     */
    ValueChangeConfirmer changeListener;

    public SeekBarWithDialogCheckPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // When no context can be resolved the range fields keep their Java default of 0 and
        // unitText stays null.
        final Context resolvedContext = ContextUtils.resolve(getContext());
        if (resolvedContext != null) {
            final Resources res = resolvedContext.getResources();
            if (attrs == null) {
                currentValue = res.getInteger(R.integer.seekbar_with_dialog_check_current);
                minValue = res.getInteger(R.integer.seekbar_with_dialog_check_min);
                maxValue = res.getInteger(R.integer.seekbar_with_dialog_check_max);
                interval = res.getInteger(R.integer.seekbar_with_dialog_check_interval);
                unitText = "";
            } else {
                final TypedArray d = resolvedContext.obtainStyledAttributes(attrs,
                        new int[]{android.R.attr.defaultValue});
                try {
                    currentValue = d.getInt(0, res.getInteger(R.integer.seekbar_with_dialog_check_current));
                } finally {
                    d.recycle();
                }

                // Positions 0 to 3 of the SeekBarPreference styleable are read as minimum,
                // maximum, interval and unit text, each with the same resource fallbacks as the
                // branch without attributes.
                final TypedArray a = resolvedContext.obtainStyledAttributes(attrs,
                        com.pavelsikun.seekbarpreference.R.styleable.SeekBarPreference);
                try {
                    minValue = a.getInt(0, res.getInteger(R.integer.seekbar_with_dialog_check_min));
                    maxValue = a.getInt(1, res.getInteger(R.integer.seekbar_with_dialog_check_max));
                    interval = a.getInt(2, res.getInteger(R.integer.seekbar_with_dialog_check_interval));
                    unitText = a.getString(3);
                    if (unitText == null) {
                        unitText = "";
                    }
                } finally {
                    a.recycle();
                }
            }
        }

        // Below API 17 a separate layout resource is used; both must provide the seekbar,
        // seekbar_value and measurement_unit views that onBindView looks up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutResource(R.layout.seekbar_preference);
        } else {
            setLayoutResource(R.layout.seekbar_preference_apply_rtl);
        }
    }

    /**
     * <p/>
     * 与えられたdp値をpixel値に変換します。
     *
     * @param dp      dp値
     * @param context コンテキスト
     * @return 変換後のpixel値
     */
    private static int dpToPixels(int dp, Context context) {
        // Truncates toward zero: 15 dp at density 2.0 gives 30 px, and at density 1.5 gives 22 px
        // rather than 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * <p/>
     * 確認メッセージを組み立てます。
     *
     * @param resId リソースID
     * @return 確認メッセージ
     */
    private String buildConfirmMessage(int resId) {
        // Returns null when no context is found; onStopTrackingTouch then stops without asking or
        // saving.
        final Context resolvedContext = ContextUtils.fromPreference(this);
        if (resolvedContext == null) {
            return null;
        }

        // 表示単位を含むメッセージの場合は単位も展開する
        if (resolvedContext.getString(resId).contains("%2$s")) {
            return StringFormatter.format(
                    resolvedContext,
                    resId,
                    new String[]{
                            resolvedContext.getString(unitLabelId),
                            StringFormatter.formatNumbers(resolvedContext, valueFormatId, new int[]{valueFormatArg})
                    }
            );
        } else {
            return StringFormatter.format(
                    resolvedContext,
                    resId,
                    new String[]{
                            StringFormatter.formatNumbers(resolvedContext, valueFormatId, new int[]{valueFormatArg})
                    }
            );
        }
    }

    /**
     * 退避値の取り消し
     */
    final void restoreSavedValue() {
        // Does nothing before the views are bound; otherwise it returns to the drag's start value,
        // moves the bar and persists it, without calling notifyChanged.
        if (seekBar != null) {
            this.currentValue = this.savedValue;
            this.seekBar.setProgress(this.currentValue - this.minValue);
            super.persistInt(this.currentValue);
        }
    }

    /**
     * 実値の適用
     */
    final void applyValue(int newValue) {
        // Both views must be bound, otherwise the value is neither shown nor stored.
        if (seekBar == null) {
            return;
        }
        if (valueEditor == null) {
            return;
        }
        this.currentValue = newValue;
        this.seekBar.setProgress(this.currentValue - this.minValue);
        super.persistInt(newValue);
        notifyChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (seekBar != null) {
            // Unparsable text falls back to minValue and other text is clamped: with min 0 and max
            // 100, "150" becomes 100 and "abc" becomes 0.
            int value = minValue;
            try {
                value = Integer.parseInt(s.toString());
                if (value > maxValue) {
                    value = maxValue;
                } else if (value < minValue) {
                    value = minValue;
                }
            } catch (Exception ignored) {
            }
            currentValue = value;
            // A typed value counts as committed at once, so savedValue moves too and the value is
            // persisted with no confirmation step.
            savedValue = value;
            persistInt(value);
            seekBar.setProgress(value - minValue);
            // The seek-bar listener removed in beforeTextChanged is put back only after
            // setProgress, so that call does not run onProgressChanged and write the text again.
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public void onBindView(View parent) {
        super.onBindView(parent);

        seekBar = (SeekBar) parent.findViewById(R.id.seekbar);
        // The bar runs from 0 to maxValue minus minValue; with min 10 and max 60 its max is 50,
        // and a value of 35 is progress 25.
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(this);

        valueEditor = (EditText) parent.findViewById(R.id.seekbar_value);
        // The field only displays the value: it cannot be clicked, focused or edited, and its
        // background is removed.
        valueEditor.setClickable(false);
        valueEditor.setCursorVisible(false);
        valueEditor.setFocusable(false);
        valueEditor.setFocusableInTouchMode(false);
        ViewUtils.setBackground(valueEditor, null);
        if (valueEditor != null) {
            valueEditor.setText(String.valueOf(currentValue));
            valueEditor.addTextChangedListener(this);
        }
        final TextView unitLabel = (TextView) parent.findViewById(R.id.measurement_unit);
        unitLabel.setText(unitText);
        seekBar.setProgress(currentValue - minValue);

        applyThumb:
        if (seekBar != null) {
            Drawable thumb;
            // Before API 21 the thumb is drawn here as a 15 dp oval tinted with the theme's
            // colorAccent, falling back to the accent color resource, and the progress drawable is
            // tinted with the same color by multiply.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                final Context resolvedContext = ContextUtils.resolve(getContext());
                if (resolvedContext == null) {
                    break applyThumb;
                }
                final Resources.Theme theme = resolvedContext.getTheme();
                final int defaultAccentColor = ContextCompat.getColor(resolvedContext, R.color.accent);
                final int[] attrs = {
                        R.attr.colorAccent /*0*/
                };
                final TypedArray ta = theme.obtainStyledAttributes(attrs);
                // AccentColor
                final int accentColor = ta.getColor(0, defaultAccentColor);
                ta.recycle();

                final ShapeDrawable accentThumb = new ShapeDrawable(new OvalShape());
                accentThumb.setIntrinsicHeight(dpToPixels(15, resolvedContext));
                accentThumb.setIntrinsicWidth(dpToPixels(15, resolvedContext));
                accentThumb.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP));
                seekBar.setThumb(accentThumb);
                Drawable drawable = seekBar.getProgressDrawable();
                drawable.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.MULTIPLY));
                seekBar.setProgressDrawable(drawable);
                thumb = accentThumb;
            } else {
                thumb = seekBar.getThumb();
            }

            final Context resolvedContext = ContextUtils.resolve(getContext());
            if (seekBar != null && resolvedContext != null) {
                // A fully transparent 25 dp oval sits under the thumb in a two-layer drawable, so
                // it adds size but draws nothing.
                ShapeDrawable selector = new ShapeDrawable(new OvalShape());
                selector.setIntrinsicHeight(dpToPixels(25, resolvedContext));
                selector.setIntrinsicWidth(dpToPixels(25, resolvedContext));
                selector.setAlpha(0);
                final LayerDrawable thumbDrawable = new LayerDrawable(new Drawable[]{selector, thumb});
                // On API 19 and lower, or 23 and higher, the thumb layer is inset by 15 dp on
                // every side; API 20 to 22 keep it without insets.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int DEFAULT_THUMB_SIZE = 15;
                    int thumbDimen = dpToPixels(DEFAULT_THUMB_SIZE, resolvedContext);
                    thumbDrawable.setLayerInset(1, thumbDimen, thumbDimen, thumbDimen, thumbDimen);
                }
                seekBar.setThumb(thumbDrawable);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // With split track off the track is drawn under the thumb instead of stopping
                    // at its edges.
                    seekBar.setSplitTrack(false);
                }
            }
        }

        if (!parent.isEnabled()) {
            seekBar.setEnabled(false);
            valueEditor.setEnabled(false);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, currentValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress back to a value, clamps it, and otherwise rounds it to the nearest
        // multiple of interval: with min 0 and interval 5, progress 23 gives 23, and 23 / 5 = 4.6
        // rounds to 5, so the value is 25. Multiples are counted from zero, not from minValue.
        int value = progress + minValue;
        if (value > maxValue) {
            value = maxValue;
        } else if (value < minValue) {
            value = minValue;
        } else if (interval != 1 && value % interval != 0) {
            value = Math.round(((float) value) / interval) * interval;
        }

        // A change listener that refuses the value snaps the bar back to currentValue; otherwise
        // the field shows the new value, which also runs afterTextChanged whenever the text
        // watcher is attached.
        if (!callChangeListener(value)) {
            seekBar.setProgress(currentValue - minValue);
        } else {
            currentValue = value;
            if (valueEditor != null) {
                valueEditor.setText(String.valueOf(currentValue));
            }
        }
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        if (restore) {
            currentValue = getPersistedInt(currentValue);
        } else {
            int temp = 0;
            try {
                // A null or non-Integer default throws and is caught, leaving 0 as the value that
                // is stored and used.
                temp = (Integer) defaultValue;
            } catch (Exception ignored) {
            }
            persistInt(temp);
            currentValue = temp;
            savedValue = temp;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Records the starting value and detaches the text watcher, so the field's updates during
        // the drag are not persisted step by step.
        savedValue = currentValue;
        if (valueEditor != null) {
            valueEditor.removeTextChangedListener(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getContext() == null) {
            return;
        }
        if (valueEditor == null) {
            return;
        }
        if (changeListener == null) {
            return;
        }


        // 開始時よりも値が増えた?
        // 確認メッセージを出す必要があるときのみ、メッセージを出して確認を促す
        if (increaseMessageId > 0 && currentValue > savedValue) {
            final String message = buildConfirmMessage(increaseMessageId);
            if (message == null) {
                return;
            }
            // The confirmer receives the message, this preference and the dragged value; the
            // stored int is left unchanged by this path.
            changeListener.requestConfirm(message, this, currentValue);
            valueEditor.addTextChangedListener(this);
            return;
        } else if (decreaseMessageId > 0 && currentValue < savedValue) {
            // 開始時よりも値が減った?
            // 確認メッセージを出す必要があるときのみ、メッセージを出して確認を促す
            final String message = buildConfirmMessage(decreaseMessageId);
            if (message == null) {
                return;
            }
            changeListener.requestConfirm(message, this, currentValue);
            valueEditor.addTextChangedListener(this);
            return;
        }

        // 無変化または確認メッセージの都合上変化を促さない以上は、確定処理を自動的に実行
        notifyChanged();
        persistInt(currentValue);
        changeListener.onValueSaved();
        valueEditor.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The views are null until the first bind, so before then only the base state changes.
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        if (valueEditor != null) {
            valueEditor.setEnabled(enabled);
        }
    }

    /**
     * Callback through which this preference asks for confirmation of a dragged value and reports
     * a direct save; requestConfirm gets the message, this preference and the requested value.
     */
    interface ValueChangeConfirmer {

        void requestConfirm(String message, Preference preference,
                            int requestedValue);

        void onValueSaved();
    }
}
