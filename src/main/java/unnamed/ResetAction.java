/*
 * When invoked, stores true under firstKey and secondKey in the host activity's preferences,
 * passes false to firstCallback and to both flag setters, then calls onDone and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetAction implements Function0 {
	public final HostActivity target;
	public final String firstKey;
	public final Function1 firstCallback;
	public final String secondKey;
	public final Function0 onDone;
	public final ValueSetter2 firstFlag;
	public final ValueSetter2 secondFlag;

	public ResetAction(HostActivity target, String firstKey, Function1 firstCallback, String secondKey, Function0 onDone, ValueSetter2 firstFlag, ValueSetter2 secondFlag) {
		this.target = target;
		this.firstKey = firstKey;
		this.firstCallback = firstCallback;
		this.secondKey = secondKey;
		this.onDone = onDone;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
	}

	@Override  // unnamed.Function0
	public final Object invoke() {
		// Steps run in a fixed order: first preference, callback, first flag, second preference,
		// second flag; onDone runs only after all of them.
		HostActivity target = this.target;
		PrefUtils.setPreferenceValue(target, this.firstKey, true);
		Boolean valFalse = false;
		firstCallback.invoke(valFalse);
		firstFlag.setValue(valFalse);
		PrefUtils.setPreferenceValue(target, secondKey, true);
		secondFlag.setValue(valFalse);
		onDone.invoke();
		return Unit.INSTANCE;
	}
}
