/*
 * RxJava mapping function that takes a List of running apps and opens the default Realm. It runs a
 * RealmFetchTransaction with 2, this context, the input and a new empty list, then returns that
 * list once the transaction is done.
 */
package unnamed;

import android.content.Context;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public final class ContextRealmMapper implements io.reactivex.rxjava3.functions.Function {
  public final Context context;

  public ContextRealmMapper(Context context) {
    this.context = context;
  }

  @Override
  public final Object apply(Object input) {
    List runningApps = (List) input;
    int mode = LauncherHelper.DEFAULT_FLAGS;
    ArrayList realmApps = new ArrayList<>();
    try (final Realm realm = Realm.getDefaultInstance()) {
      realm.executeTransaction(
          new RealmFetchTransaction(
              2, context, realmApps, runningApps));
    }
    return realmApps;
  }
}
