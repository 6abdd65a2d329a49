/*
 * Holds a row view with two material buttons and a text view, passing them to the parent
 * constructor, and tracks pending changes as a bit mask guarded by the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowHolder extends ConfirmBinding {
    /**
     * Filled once at class load; maps four view ids to indices 1 to 4.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    public long dirtyFlags;

    static {
        idToIndex.put(2131297096, 1);
        idToIndex.put(2131297168, 2);
        idToIndex.put(2131296499, 3);
        idToIndex.put(2131296492, 4);
    }

    public ButtonRowHolder(View variables, MaterialButton materialButton, AppCompatTextView textView, MaterialButton materialButton2) {
        super(variables, materialButton, textView, materialButton2);
    }

    @Override
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean b() {
        synchronized (this) {
            // Any nonzero bit counts as pending; a() resets the mask so this returns false until a
            // bit is set again.
            return this.dirtyFlags != 0L;
        }
    }
}
