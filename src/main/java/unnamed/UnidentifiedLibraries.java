/*
 * Holds shared static state for subclasses: a fixed QUIET log level, Class and Field slots each
 * paired with a boolean flag, two sized caches, a sequence and an id registry. It also declares
 * five abstract hooks for scheduling, priority, failure and listeners. getNumber is its one
 * computed member and maps codes to positions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Library-internal statics that R8 merged into unnamed.AppHelper, unnamed.LauncherUtils, unnamed.UiUtils, unnamed.AdUtils, unnamed.ClampUtil (moved out verbatim) whose library could not be told from their names or types alone; nothing in the app uses them. Not in the build (README, "Not in the build").
 */
public abstract class UnidentifiedLibraries {

    public static final LogMode logLevel = LogMode.QUIET;

    /**
     * Each Class or Field slot below pairs with the boolean named after it.
     */
    public static Class cachedClass;

    public static boolean cachedClassLookedUp;

    public static Field cachedFieldOther;

    public static boolean cachedFieldOtherLookedUp;

    public static Field cachedField;

    public static boolean cachedFieldLookedUp;

    public static Field cachedFieldThird;

    public static boolean cachedFieldThirdLookedUp;

    public static final SizedCache cache16 = new SizedCache(16);

    public static final NumberedCache cache26 = new NumberedCache(26);

    /**
     * Codes 1 to 7 map to one less, so getNumber(3) returns 2. A code of 8 logs a warning and
     * returns 0. Any other code reaches throw null, which throws NullPointerException.
     */
    public static final int getNumber(int i) {
        if (i == 8) {
            byte[] bytes = ads_mobile_sdk.rb1.a;
            FailureThrower.warn("Can't get the number of an unknown enum value.");
            return 0;
        }
        switch (i) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return -1;
            default:
                throw null;
        }
    }

   public abstract Integer getPriority();

   public abstract void scheduleTask(long time, TaskCallback callback, Bounds rect);

   public abstract void scheduleTimeout(long time, TimeoutCallback callback);

   public abstract void onFailure(Throwable t);

   public abstract void attachListener(RequestEvent event);

    public static final ArgLambda sequence = new ArgLambda(22);

    public static final IdRegistry idRegistry = new IdRegistry(27);

    public UnidentifiedLibraries() {
        new ConcurrentHashMap();
    }

    /**
     * Unlike the no-argument constructor, this one runs no statements of its own.
     */
    public UnidentifiedLibraries(int ignored) {
    }
}
