/*
 * Lazy value computed at most once with double-checked locking. The volatile value starts as a
 * sentinel. The first getValue that still sees the sentinel under the lock runs the initializer,
 * stores its result and drops the initializer.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy implements LazyValue, Serializable {
	public Initializer initializer;

	public final Object lock;

	public volatile Object value;

	public SynchronizedLazy(Initializer initializer) {
		this.initializer = initializer;
		this.value = ConsumerHolder.UNINITIALIZED;
		// Locks on itself, so outside code that synchronizes on this object contends with
		// initialization.
		this.lock = this;
	}

	public final boolean isInitialized() {
		return this.value != ConsumerHolder.UNINITIALIZED;
	}

	@Override
	public final Object getValue() {
		Object obj = this.value;
		ConsumerHolder uninitialized = ConsumerHolder.UNINITIALIZED;
		if (obj != uninitialized) {
			return obj;
		}
		synchronized (this.lock) {
			obj = this.value;
			if (obj == uninitialized) {
				Initializer initializer = this.initializer;
				initializer.getClass();
				obj = initializer.invoke();
				this.value = obj;
				// Frees the initializer; later calls never reach it, because the value is already
				// set.
				this.initializer = null;
			}
		}
		return obj;
	}

	@Override
	public final String toString() {
		// Does not force initialization, so printing an unset lazy value runs no initializer.
		return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
	}
}
