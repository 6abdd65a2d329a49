package unnamed;

/**
 * One class for several small callbacks: the int kind fixed by the constructor says which one,
 * and target is the object the callback works on.
 */
public final class ActionHandler2 {
    public final int kind;
    public final Object target;

    public ActionHandler2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public ActionHandler2(int kind) {
        this(null, kind);
    }
}
