/*
 * For every entry of the map given at construction, handle builds an lb from the key, value and
 * Bundle, wraps it in a RequestWrapper and launches it on the held dispatcher; it returns Unit
 * without awaiting those launches.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.Continuation;

public final class BundleExtrasWriter extends ScopeBoundHandler implements BundleHandler {
  public BundleExtrasWriter(Dispatcher2 d, Map map) {
    super(d, map);
  }

  @Override
  public final Object handle(Bundle bundle, Continuation continuation) {
    Iterator it =
        ((Map) params).entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry paramMap = (Map.Entry) it.next();
      String key = (String) paramMap.getKey();
      Object paramValue = paramMap.getValue();
      Dispatcher2 dispatcher = (Dispatcher2) holder;
      ads_mobile_sdk.lb event =
          new ads_mobile_sdk.lb(key, paramValue, null, bundle, 9);
      // getClass() throws NullPointerException here if the dispatcher is null, before any launch.
      dispatcher.getClass();
      RequestWrapper wrapper =
          new RequestWrapper(event, null, 2);
      LauncherUtils.launchCoroutine(
          dispatcher, EmptyContext.INSTANCE, wrapper, 2);
    }
    return UnitValue.INSTANCE;
  }

}
