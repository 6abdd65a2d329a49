/*
 * Builds a Typeface from one font family by calling Typeface.createFromFamiliesWithDefault through
 * reflection. obtainCreateFromFamiliesMethod looks up that method, and createFromFamilies wraps
 * the family in a one-element array and invokes the stored createFromFamiliesMethod with it.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceFamilyCreator extends FamilyTypefaceFactory {
    @Override // unnamed.FamilyTypefaceFactory
    public final Typeface createFromFamilies(Object family) {
        try {
            Object families = Array.newInstance(this.fontFamilyClass, 1);
            Array.set(families, 0, family);
            // invoke gets a null receiver, which reflection accepts only for a static method;
            // reflection failures go to ExceptionHandler and yield null.
            return (Typeface) this.createFromFamiliesMethod.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    @Override // unnamed.FamilyTypefaceFactory
    public final Method obtainCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException {
        // The parameter type is an array of familyClass, obtained by creating a one-element array
        // and taking its class.
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance((Class<?>) familyClass, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }
}
