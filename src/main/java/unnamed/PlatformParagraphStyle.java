/*
 * Value type for two platform text options, font padding and emoji match mode, with equality,
 * hashing and toString all based on those two fields.
 */
package unnamed;

public final class PlatformParagraphStyle {
   public final boolean includeFontPadding;
   public final int emojiSupportMatch;

   public PlatformParagraphStyle() {
      this.includeFontPadding = false;
      this.emojiSupportMatch = 0;
   }

   public PlatformParagraphStyle(int emojiSupportMatch, boolean includeFontPadding) {
      this.includeFontPadding = includeFontPadding;
      this.emojiSupportMatch = emojiSupportMatch;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PlatformParagraphStyle)) {
         return false;
      } else {
         PlatformParagraphStyle style = (PlatformParagraphStyle)other;
         // Two styles are equal only when both fields match; the no-argument constructor gives
         // false and 0.
         return this.includeFontPadding != style.includeFontPadding ? false : this.emojiSupportMatch == style.emojiSupportMatch;
      }
   }

   public int hashCode() {
      // Example: (0, false) gives 0 + 1237 * 31 = 38347, since Boolean.hashCode is 1237 for false
      // and 1231 for true.
      return Integer.hashCode(this.emojiSupportMatch) + Boolean.hashCode(this.includeFontPadding) * 31;
   }

   public String toString() {
      String matchText = EmojiSupportMatchFormat.describe(this.emojiSupportMatch);
      return "PlatformParagraphStyle(includeFontPadding=" + this.includeFontPadding + ", emojiSupportMatch=" + matchText + ")";
   }
}
