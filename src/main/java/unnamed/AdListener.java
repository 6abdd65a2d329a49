/*
 * Ad event callbacks; each one does nothing by default, so implementers override only what they
 * need.
 */
package unnamed;

import com.google.android.gms.ads.AdError;

public interface AdListener {
   default void onAdClicked() {
   }

   default void onAdDismissed() {
   }

   default void onAdFailedToShow(AdError error) {
   }

   default void onAdImpression() {
   }
}
