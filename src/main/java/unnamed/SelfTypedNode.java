/*
 * Node whose asSelf returns the same instance, typed as RequestBuilder.
 */
package unnamed;

public final class SelfTypedNode extends ParserBase {
    public SelfTypedNode(String str) {
        super(str);
    }

    @Override
    public final RequestBuilder asSelf() {
        return this;
    }
}
