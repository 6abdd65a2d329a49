/*
 * Input filter that sends inserted text through the shared EmojiCompatHolder. In load state 1 the
 * text is processed. In states 0 and 3 the filter registers its init callback and lets the text
 * through unchanged, and any other state passes the text as is.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

public final class EmojiInputFilter implements InputFilter {
    public EditTextHelper initHelper;
    public final TextView textView;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        TextView textView = this.textView;
        // In layout preview mode the text passes through untouched.
        if (textView.isInEditMode()) {
            return charSequence;
        }
        int loadState = EmojiCompatHolder.get().getLoadState();
        if (loadState == 1) {
            // Skips processing when the view's own whole text is being set into an empty buffer at
            // position 0, and when the source is null.
            if ((i4 == 0 && i3 == 0 && spanned.length() == 0 && charSequence == textView.getText()) || charSequence == null) {
                return charSequence;
            }
            // Only the inserted range from i to i2 is processed and returned.
            if (!(i == 0 && i2 == charSequence.length())) {
                charSequence = charSequence.subSequence(i, i2);
            }
            return EmojiCompatHolder.get().process(0, charSequence.length(), 0, charSequence);
        } else if (loadState != 0 && loadState != 3) {
            return charSequence;
        }
        // The init callback is created once and reused on later calls.
        EmojiCompatHolder emojiCompat = EmojiCompatHolder.get();
        EditTextHelper editTextHelper = this.initHelper;
        if (editTextHelper == null) {
            editTextHelper = new EditTextHelper(textView, this);
            this.initHelper = editTextHelper;
        }
        emojiCompat.registerInitCallback(editTextHelper);
        return charSequence;
    }
}
