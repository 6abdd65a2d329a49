/*
 * Supplier that always returns the instance given at construction. Two suppliers are equal when
 * ObjectUtils.areEqual holds for their instances.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements com.google.common.base.Supplier, Serializable {
	public final Object instance;

	public InstanceSupplier(Object obj) {
		this.instance = obj;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof InstanceSupplier)) {
			return false;
		}
		InstanceSupplier instanceSupplier = (InstanceSupplier) obj;
		return ObjectUtils.areEqual(this.instance, instanceSupplier.instance);
	}

	@Override
	public final Object get() {
		return this.instance;
	}

	@Override
	public final int hashCode() {
		Object obj = this.instance;
		// A null instance is allowed here; Arrays.hashCode then returns 31.
		return Arrays.hashCode(new Object[] { obj });
	}

	@Override
	public final String toString() {
		return "Suppliers.ofInstance(" + this.instance + ")";
	}
}
