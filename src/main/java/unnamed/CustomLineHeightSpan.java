/*
 * Line height span that forces each line it covers to a fixed pixel height by rewriting the font
 * metrics' ascent and descent.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class CustomLineHeightSpan implements LineHeightSpan {
    public final float height;

    public CustomLineHeightSpan(float lineHeight) {
        this.height = lineHeight;
    }

    public final void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int currentHeight = fm.descent - fm.ascent;
        if (currentHeight > 0) {
            // Scale the descent so that descent - ascent equals the target height.
            int targetHeight = (int) (float) Math.ceil(this.height);
            float target = targetHeight * 1.0f;
            // Example: height 20.5 gives a target of 21; with ascent -16 and descent 4 (height
            // 20), the descent becomes ceil(4 × 21 / 20) = 5 and the ascent 5 - 21 = -16.
            int newDescent = (int) Math.ceil((double) fm.descent * (target / ((float) currentHeight)));
            fm.descent = newDescent;
            fm.ascent = newDescent - targetHeight;
        }
    }
}
