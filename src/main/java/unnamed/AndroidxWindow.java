/*
 * Reads the cutout of a Display through hidden platform API by reflection. It builds an empty
 * DisplayInfo, asks the display to fill it, then reads that object's displayCutout field; no state
 * is kept between calls.
 */
package unnamed;

import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Window;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Copies of AndroidX Window (WindowMetricsCalculatorCompat: display cutout by reflection) internals that R8 merged into unnamed.ViewBitmapUtils (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class AndroidxWindow {

    /**
     * Returns null when the field holds no DisplayCutout, and also when any of the six listed
     * reflection exceptions occurs, after logging it as a warning.
     */
    public static final DisplayCutout getDisplayCutout(Display display) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        try {
            Class<?> displayInfoClass = Class.forName("android.view.DisplayInfo");
            // getConstructor only finds a public no-argument constructor; setAccessible is still
            // applied before the instance is created.
            Constructor<?> displayInfoConstructor = displayInfoClass.getConstructor(new Class[0]);
            displayInfoConstructor.setAccessible(true);
            Object displayInfo = displayInfoConstructor.newInstance();
            Class<?> displayClass = display.getClass();
            Class<?>[] getDisplayInfoMethodParams = new Class[]{displayInfo.getClass()};
            // getDeclaredMethod searches only the display's runtime class, not its superclasses,
            // so a display subclass without its own declaration ends in NoSuchMethodException and
            // a null result.
            Method getDisplayInfoMethod = displayClass.getDeclaredMethod("getDisplayInfo", getDisplayInfoMethodParams);
            getDisplayInfoMethod.setAccessible(true);
            Object[] getDisplayInfoArgs = new Object[]{displayInfo};
            // The call fills displayInfo in place; its return value is not used.
            getDisplayInfoMethod.invoke(display, getDisplayInfoArgs);
            Class<?> clazz = displayInfo.getClass();
            Field mCutout = clazz.getDeclaredField("displayCutout");
            mCutout.setAccessible(true);
            Object cutoutObject = mCutout.get(displayInfo);
            // instanceof is also false for a null field value, so no cutout gives null.
            return cutoutObject instanceof DisplayCutout ? (DisplayCutout) cutoutObject : null;
        } catch (Exception e) {
            // Exceptions outside the six reflection failures, such as a RuntimeException from the
            // invoked method, are rethrown unchanged instead of being logged.
            if (!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException) && !(e instanceof NoSuchFieldException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException) && !(e instanceof InstantiationException)) {
                throw e;
            } else {
                Log.w(DisplayLog.TAG, e);
                return null;
            }
        }
    }
}
