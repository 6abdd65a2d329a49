/*
 * Gives each thread its own Mac, since a Mac carries state between update and doFinal calls.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
	public final MacKeyConfig keySpec;

	public MacThreadLocal(MacKeyConfig macKey) {
		this.keySpec = macKey;
	}

	/**
	 * Runs on a thread's first get(): looks up the algorithm through MacEngineFactory.MAC and
	 * initialises with the key; a failure is logged and rethrown as IllegalStateException.
	 */
	@Override
	public final Object initialValue() {
		MacKeyConfig macKey = this.keySpec;
		try {
			MacEngineFactory factory = MacEngineFactory.MAC;
			String str = (String) macKey.algorithm;
			Mac mac = (Mac) factory.engine.getInstance(str);
			mac.init((SecretKeySpec) macKey.key);
			return mac;
		} catch (GeneralSecurityException e) {
			Logger5.log(e);
			throw new IllegalStateException(e);
		}
	}
}
