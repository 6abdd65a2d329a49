package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import java.util.Collection;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * RxJava's single operators (flat-map, to-list, collect, subscribe-on, chained) that R8 merged into
 * unnamed.DeferredEmitter, moved out verbatim with the supertype only they need. No app file
 * subscribes to them. Not in the build (README, "Not in the build").
 */
final class DeferredEmitterRxJava extends ObservableSingle {
    public int mode;
    public Object source;
    public Object supplier;

    /**
     * Mode 1 collects every item of source into a collection obtained from CollectionSupplier.
     */
    public DeferredEmitterRxJava(Observable source) {
        this.mode = 1;
        this.source = source;
        this.supplier = new CollectionSupplier();
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        int mode = this.mode;
        Object supplier = this.supplier;
        Object source = this.source;
        switch (mode) {
            case 0:
                ((ChainedResult) source).subscribe(new ContextHolder(16, this, singleObserver));
                return;
            case 1:
                Collection collection;
                try {
                    Object obj = ((CollectionSupplier) supplier).get();
                    Validator validator = ValidationHelper.instance;
                    collection = (Collection) obj;
                } catch (Throwable th) {
                    // Fatal errors are rethrown. Others are delivered after onSubscribe, because
                    // an Rx observer must receive onSubscribe before any other signal.
                    LauncherHelper.rethrowIfFatal(th);
                    singleObserver.onSubscribe(NoopDisposable.INSTANCE);
                    singleObserver.onError(th);
                    return;
                }
                ((Observable) source).subscribe(new CollectingObserver(singleObserver, collection));
                return;
            case 2:
                Disposable3 le = new Disposable3(1);
                // The observer gets le before upstream is subscribed, so it can dispose from the
                // start.
                singleObserver.onSubscribe(le);
                ((ObservableSubscribeOn) source).subscribe(new ConfigHolder2(this, le, singleObserver, false, 3));
                return;
            case 3:
                ((WallpaperResult) supplier).subscribe(new Subscription(5, singleObserver, (ObservableSingle) source));
                return;
            // Any mode outside 0 to 3 expects source to be another DeferredEmitter.
            default:
                ((DeferredEmitter) source).subscribe(new ParcelableTaskHolder(this, singleObserver, false, 9));
                return;
        }
    }

}
