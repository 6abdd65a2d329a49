/*
 * Contract that builds a Plugin from an Android Context and a PluginContext, and may throw the
 * checked reflection exceptions of class loading and instantiation.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public interface PluginLoader
{
    Plugin load(final Context p0, final PluginContext p1) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException;
}
