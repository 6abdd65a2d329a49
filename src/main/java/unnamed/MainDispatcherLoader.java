/*
 * Builds the shared main-thread dispatcher once, during static initialization. It takes the first
 * AndroidMainFactory from a one-element list. If the main looper exists, it wraps a main-looper
 * handler in a MainHandlerDispatcher. Otherwise it logs a warning and leaves mainDispatcher null.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {

	public static final MainHandlerDispatcher mainDispatcher;

	static {
		int propsValue = SystemPropsHolder.value;
		Object finalService = null;
		String propName;
		try {
			// A SecurityException while reading the property counts as the property being unset.
			propName = System.getProperty("kotlinx.coroutines.fast.service.loader");
		} catch (SecurityException e) {
			propName = null;
		}
		if (propName != null) {
			Boolean.parseBoolean(propName);
		}
		Iterator factories;
		try {
			factories = Arrays.asList(new AndroidMainFactory[]{new AndroidMainFactory()}).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
		Iterator candidates = ((Iterable) SequenceUtils.toList(SequenceUtils.asSequence(factories))).iterator();
		if (candidates.hasNext()) {
			finalService = candidates.next();
			// Extra candidates are only touched through getClass, so the first factory is always
			// the one that counts.
			if (candidates.hasNext()) {
				((AndroidMainFactory) finalService).getClass();
				do {
					((AndroidMainFactory) candidates.next()).getClass();
				} while (candidates.hasNext());
			}
		}
		MainHandlerDispatcher dispatcher = null;
		if ((AndroidMainFactory) finalService != null) {
			Looper mainLooper = Looper.getMainLooper();
			if (mainLooper != null) {
				dispatcher = new MainHandlerDispatcher(HandlerFactory2.createMainHandler(mainLooper));
			} else {
				FailureThrower.warn("The main looper is not available");
			}
		} else {
			FailureThrower.warn("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
		}
		// Readers must be ready for null, which is stored when the factory or the main looper is
		// missing.
		mainDispatcher = dispatcher;
	}
}
