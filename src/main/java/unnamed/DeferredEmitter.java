package unnamed;


/**
 * A Single built from one of five sources, picked by mode. source and supplier must have the types
 * the matching case casts them to. (It is RxJava's internals: the single type it extends and its
 * subscribeActual, with the mode 1 constructor, are in DeferredEmitterRxJava.)
 */
public final class DeferredEmitter {
    public final int mode;
    public final Object source;
    public final Object supplier;

    /**
     * i is not checked here; any value above 3 reaches the default case.
     */
    public DeferredEmitter(int i, Object obj, Object obj2) {
        this.mode = i;
        this.source = obj;
        this.supplier = obj2;
    }
}
