package unnamed;

import io.reactivex.rxjava3.functions.Consumer;
import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * Main-thread ends of AppChangedReceiver's package pipeline. Kind 0 (onNext): the drawer and the home reload (RefreshEvent).
 * Kind 1 (onError): the failure is logged.
 */
public final class PackageConsumer implements Consumer<Object> {
    public final int kind;

    public PackageConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            BusProvider.getInstance().post(new RefreshEvent());
        } else {
            Log.e("AppChangedReceiver", String.valueOf(value));
        }
    }
}
