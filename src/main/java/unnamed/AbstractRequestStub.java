/*
 * Base for play-core service callback stubs, which passes null to the superclass constructor.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class AbstractRequestStub extends zzb implements PlayCoreServiceCallback {

	public static final int DEFAULT_FLAG = 0;

	protected AbstractRequestStub() {
		super(null);
	}
}
