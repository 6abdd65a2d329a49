/*
 * Stateless singleton ValueExpr. Every EmptyMarker equals every other and all share one hash code,
 * so separately built instances behave like INSTANCE.
 */
package unnamed;

public final class EmptyMarker extends ValueExpr {
    public static final EmptyMarker INSTANCE = new EmptyMarker();

    public EmptyMarker() {
    }

    @Override
    public final ValueExpr getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof EmptyMarker);
    }

    @Override
    public final int hashCode() {
        return EmptyMarker.class.hashCode();
    }
}
