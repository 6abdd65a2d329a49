package unnamed;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.ArrayList;

/**
 * Supplies a fresh list to collect results into.
 */
public final class ListSupplier implements Supplier {
    @Override
    public Object get() {
        return new ArrayList();
    }
}
