package unnamed;

import java.util.List;

/**
 * Kind 0 stores the value as the BillingManager product details list; any other kind hands it to
 * the DslBlock.
 */
public final class ListAssignConsumer implements ValueConsumer {
    public final int kind;
    public final Object owner;

    public ListAssignConsumer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                List list = (List) value;
                ((BillingManager) this.owner).productDetailsList = list;
                break;
            default:
                ((DslBlock) this.owner).invoke(value);
        }

    }
}
