/*
 * Singleton wrapper that maps a focus direction and a repeat flag to the platform's sound effect
 * constant.
 */
package unnamed;

import android.view.SoundEffectConstants;

public final class SoundEffectHelper {
  public static final SoundEffectHelper INSTANCE = new SoundEffectHelper();
  public final int getFocusDirectionConstant(int direction, boolean repeat) {
    return SoundEffectConstants.getConstantForFocusDirection(direction, repeat);
  }
}
