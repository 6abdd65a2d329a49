/*
 * Finds paragraph ranges in the text for accessibility navigation, where paragraphs are separated
 * by one or more newlines. following returns the next paragraph at or after an offset, and
 * preceding returns the one ending at or before it. Each returns null when no paragraph is left.
 */
package unnamed;

import androidx.compose.ui.platform.AccessibilityIterators;

public final class ParagraphRangeFinder extends AccessibilityIterators.AbstractTextSegmentIterator {

    /**
     * True when offset closes a paragraph: the character before it is not a newline, and offset is
     * at the end of the text or on a newline.
     */
    public final boolean isLineEnd(int offset) {
        return offset > 0 && getText().charAt(offset - 1) != '\n'
                && (offset == getText().length() || getText().charAt(offset) == '\n');
    }

    @Override
    public final int[] following(int offset) {
        int[] range = null;
        int length = getText().length();
        if (length > 0 && offset < length) {
            if (offset < 0) {
                offset = 0;
            }
            // Skip \n\n to handle empty paragraphs.
            while (offset < length && getText().charAt(offset) == '\n') {
                if (getText().charAt(offset) == '\n'
                        || (offset != 0 && getText().charAt(offset - 1) != '\n'))
                    offset++;
                else
                    break;
            }
            if (offset < length) {
                // Advance to the end of this paragraph.
                int end;
                for (end = offset + 1; end < length && !isLineEnd(end); end++) {
                }
                range = getRange(offset, end);
            }
        }
        return range;
    }

    @Override
    public final int[] preceding(int offset) {
        int[] range = null;
        int length = getText().length();
        if (length > 0 && offset > 0) {
            if (offset > length) {
                offset = length;
            }
            // Skip \n\n to handle empty paragraphs.
            while (offset > 0 && getText().charAt(offset - 1) == '\n') {
                if ( !isLineEnd(offset) )
                    offset--;
                else
                    break;
            }
            // Walk back to the start of this paragraph.
            if (offset > 0) {
                int start;
                for (start = offset - 1; start > 0
                        && (getText().charAt(start) == '\n'
                        || (start != 0 && getText().charAt(start - 1) != '\n')); start--) {
                }
                range = getRange(start, offset);
            }
        }
        return range;
    }

    public static ParagraphRangeFinder instance;

    /**
     * Neither argument is stored; they have no effect.
     */
    public ParagraphRangeFinder(int flags, boolean block) {
        super();
    }
}
