/*
 * A checkable row layout: it keeps its own checked flag and copies it onto a child RadioButton
 * with id radio, so the row can act as the checkable item and the button shows its state. The
 * button is looked up in the constructor and again in onFinishInflate.
 */
package jp.co.evbelio.android.launcher.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.evbelio.android.launcher.R;

public class CheckedLinearLayout extends LinearLayout implements Checkable {

    public RadioButton radioButton;

    public boolean checked;

    public CheckedLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // When inflated from XML the children are added after the constructor runs, so this
        // usually finds nothing and onFinishInflate repeats the lookup.
        radioButton = findViewById(R.id.radio);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        radioButton = findViewById(R.id.radio);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
        }
        // The button is set even when the flag did not change, so a button found late still picks
        // up the current state.
        if (radioButton != null) {
            radioButton.setChecked(checked);
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

}
