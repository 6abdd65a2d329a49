/*
 * Creates a main-looper Handler whose messages are asynchronous, so sync barriers do not hold them
 * back. On API 28 and later it calls Handler.createAsync through reflection. Below that it uses
 * the hidden Handler(Looper, Callback, boolean) constructor with true, or a plain Handler if that
 * constructor does not exist. The static initializer turns any creation failure into a
 * FailureResult, so class loading does not fail.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.lang.reflect.Constructor;

public abstract class HandlerFactory2 {
    private static volatile Choreographer choreographer;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Object obj;
        try {
            obj = new HandlerDispatcher(createMainHandler(Looper.getMainLooper()));
        } catch (Throwable th) {
            obj = new FailureResult(th);
        }
        HandlerDispatcher mainDispatcher = (HandlerDispatcher) (obj instanceof FailureResult ? null : obj);
    }

    public static final Handler createMainHandler(Looper looper) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Object invoke = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
                // getClass throws NullPointerException if the reflective call returned null.
                invoke.getClass();
                return (Handler) invoke;
            }
            Constructor<Handler> declaredConstructor;
            try {
                declaredConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            } catch (NoSuchMethodException unused) {
                return new Handler(looper);
            }
            return declaredConstructor.newInstance(looper, null, Boolean.TRUE);
        } catch (Throwable th) {
            // Any reflection error, such as InvocationTargetException, is rethrown unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a reflection failure unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
