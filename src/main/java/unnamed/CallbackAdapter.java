package unnamed;

/**
 * `kind` picks the behaviour for the shared `a` callback and for execute. `owner` and `payload`
 * are cast to whatever each callback expects. (Every callback is a library's, AppLovin, Mintegral,
 * Google Mobile Ads and Datatransport's uploader; they are in CallbackAdapterLibraries: no app file
 * constructs this class.)
 */
public final class CallbackAdapter {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public CallbackAdapter(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
