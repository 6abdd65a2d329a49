package unnamed;

import android.view.View;
import java.lang.reflect.Field;

/**
 * Copies of AndroidX Transition (ViewUtils: transition alpha through hidden API) internals that R8 merged into unnamed.AppHelper, unnamed.ClampUtil (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxTransition {

    public static Field cachedField;

    public static boolean hasCachedField;

    public static boolean canUseViewAlpha = true;

    public float getViewAlpha(View view) {
        if (canUseViewAlpha) {

            try {
                return AlphaCompat.getAlpha(view);
            } catch (NoSuchMethodError e) {

                // The first NoSuchMethodError turns the compat path off for every later call.
                canUseViewAlpha = false;
            }
        }

        return view.getAlpha();
    }

    public void setViewAlpha(View view, float alpha) {
        if (canUseViewAlpha) {

            try {
                AlphaCompat.setAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {

                canUseViewAlpha = false;
            }
        }

        view.setAlpha(alpha);
    }
}
