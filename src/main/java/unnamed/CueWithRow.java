/*
 * Pairs a Cue, built from styled text and placement values, with a separate row index.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CueWithRow {
    public static final CueFormat DEFAULT_FORMAT = new CueFormat(1);

    public final Cue cue;

    public final int rowIndex;

    public CueWithRow(SpannableStringBuilder spannableStringBuilder, Layout.Alignment alignment, float f, int i, float f2, int i2, boolean z, int i3, int i4) {
        // Without an explicit window color the default is opaque black.
        if (!z) {
            i3 = -16777216;
        }
        // Only the text, alignment, f, i, f2, i2, z and i3 come from the caller; every other Cue
        // argument is a constant fixed here, and i4 never reaches the Cue.
        this.cue = new Cue(spannableStringBuilder, alignment, null, null, f, 0, i, f2, i2, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, z, i3, Integer.MIN_VALUE, 0.0f);
        this.rowIndex = i4;
    }
}
