/*
 * Fans out the entries of the base class's data map: both methods start one task per entry through
 * Dispatcher2 with ContextHolder.DEFAULT, then return VoidResult.INSTANCE. publishEntries wraps
 * each key and value in an EntryPublishTask with the source and scope, and publishEntriesTo wraps
 * them in an EntryForwardTask with the request info, callback and scope.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class MapEntryPublisher extends SpanLayoutBase implements EntryPublisher {
	@Override
	public final Object publishEntries(ads_mobile_sdk.pu0 source, PublishScope scope, TaskContinuation continuation) {
		// An empty map starts no tasks; each key is cast to String, so the map needs String keys.
		for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.data).entrySet()) {
			String str = (String) entry.getKey();
			Object value = entry.getValue();
			Dispatcher2 dispatcher2 = (Dispatcher2) this.holder;
			EntryPublishTask task = new EntryPublishTask(str, value, null, source, scope, 11);
			dispatcher2.getClass();
			RequestWrapper request = new RequestWrapper(task, null, 2);
			LauncherUtils.launchCoroutine(dispatcher2, ContextHolder.DEFAULT,
					request, 2);
		}
		return VoidResult.INSTANCE;
	}

	@Override
	public final Object publishEntriesTo(ads_mobile_sdk.d33 requestInfo, ads_mobile_sdk.z1 callback, PublishScope scope, TaskContinuation continuation) {
		for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.data).entrySet()) {
			String str = (String) entry.getKey();
			Object value = entry.getValue();
			Dispatcher2 dispatcher2 = (Dispatcher2) this.holder;
			EntryForwardTask task = new EntryForwardTask(str, value, null, requestInfo, callback, scope);
			dispatcher2.getClass();
			RequestWrapper request = new RequestWrapper(task, null, 2);
			LauncherUtils.launchCoroutine(dispatcher2, ContextHolder.DEFAULT,
					request, 2);
		}
		return VoidResult.INSTANCE;
	}

	public MapEntryPublisher(Dispatcher2 dispatcher2, Map map) {
		super(dispatcher2, map);
	}
}
