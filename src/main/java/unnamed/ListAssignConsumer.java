/*
 * Receives an emitted value and acts on it by kind. Kind 0 stores the value as the
 * BillingManager's product-details list, replacing the previous one; any other kind passes it to
 * the owner as a Function1. The owner must be of the type its kind expects.
 */
package unnamed;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ListAssignConsumer implements Consumer {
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
                ((Function1) this.owner).invoke(value);
        }

    }
}
