package unnamed;

/**
 * Returns the value of one of three static calls chosen by kind. Any kind other than 0 or 1 uses
 * zd.b().
 */
public final class ValueSupplier implements Invokable {
    public final int kind;

    public ValueSupplier(int i) {
        this.kind = i;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return com.inmobi.media.yk.d();
            case 1:
                return com.inmobi.media.zd.d();
            default:
                return com.inmobi.media.zd.b();
        }
    }
}
