/*
 * A value holder for a ripple color, compared and hashed by that color alone.
 */
package unnamed;

public final class RippleConfiguration {
   public final long color;

   public RippleConfiguration() {
      // Every instance gets the same default color, since there is no other constructor.
      this.color = ColorSupport.DEFAULT_COLOR;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof RippleConfiguration) {
            long otherColor = ((RippleConfiguration)other).color;
            int state = ColorSupport.STATE;
            return LongValues.equal(this.color, otherColor);
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int state = ColorSupport.STATE;
      // Equal colors give equal hashes; the factor 31 does not change that.
      return Long.hashCode(this.color) * 31;
   }

   @Override
   public final String toString() {
      String colorText = ColorSupport.describe(this.color);
      // String.valueOf on a null Object yields "null", so this part always reads rippleAlpha=null.
      String rippleAlpha = String.valueOf((Object)null);
      return "RippleConfiguration(color=" + colorText + ", rippleAlpha=" + rippleAlpha + ")";
   }
}
