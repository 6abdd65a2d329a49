/*
 * Immutable value object describing a device by nine fields, with equals, hashCode and toString
 * that each use every field in the same order. Two instances are equal only when all nine fields
 * match, and hashCode is built so that equal instances hash alike.
 */
package unnamed;

public final class DeviceInfo extends Device {
	public final int arch;
	public final String model;
	public final int cores;
	public final long ram;
	public final long diskSpace;
	public final boolean simulator;
	public final int state;
	public final String manufacturer;
	public final String modelClass;

	/**
	 * The three String arguments must be non-null, because equals and hashCode call methods on
	 * them directly.
	 */
	public DeviceInfo(int arch, String model, int cores, long ram, long diskSpace, boolean simulator, int state, String manufacturer, String modelClass) {
		this.arch = arch;
		this.model = model;
		this.cores = cores;
		this.ram = ram;
		this.diskSpace = diskSpace;
		this.simulator = simulator;
		this.state = state;
		this.manufacturer = manufacturer;
		this.modelClass = modelClass;
	}

	@Override
	public final boolean equals(Object object) {
		if (object == this)
			return true;
		if (object instanceof DeviceInfo) {
			DeviceInfo other = (DeviceInfo) object;
			// Numeric and boolean fields compare by value and strings by content, so separately
			// built instances with the same data are equal.
			if (this.arch == other.arch && this.model.equals(other.model) && this.cores == other.cores && this.ram == other.ram && this.diskSpace == other.diskSpace && this.simulator == other.simulator && this.state == other.state && this.manufacturer.equals(other.manufacturer) && this.modelClass.equals(other.modelClass)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int hash = 0xF4243;
		// Starts from 1000003 and, for each field, XORs in its hash and then multiplies by
		// 1000003. Longs fold their high half into their low half: ram 0x100000005 becomes 5 ^ 1 =
		// 4. Booleans map to 1231 or 1237, as in Boolean.hashCode.
		return ((((((((hash ^ this.arch) * 1000003 ^ this.model.hashCode()) * 1000003 ^ this.cores) * 1000003 ^ (int)(this.ram ^ this.ram >>> 32)) * 1000003 ^ (int)(this.diskSpace ^ this.diskSpace >>> 32)) * 1000003 ^ (this.simulator ? 1231 : 1237)) * 1000003 ^ this.state) * 1000003 ^ this.manufacturer.hashCode()) * 1000003 ^ this.modelClass.hashCode();
	}

	@Override
	public final String toString() {
		// The text begins with "Device{" rather than this class's name.
		StringBuilder object = new StringBuilder("Device{arch=");
		object.append(this.arch);
		object.append(", model=");
		object.append(this.model);
		object.append(", cores=");
		object.append(this.cores);
		object.append(", ram=");
		object.append(this.ram);
		object.append(", diskSpace=");
		object.append(this.diskSpace);
		object.append(", simulator=");
		object.append(this.simulator);
		object.append(", state=");
		object.append(this.state);
		object.append(", manufacturer=");
		object.append(this.manufacturer);
		object.append(", modelClass=");
		object.append(this.modelClass);
		object.append("}");
		return object.toString();
	}
}
