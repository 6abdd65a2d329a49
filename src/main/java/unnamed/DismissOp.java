/*
 * Operation that only carries the OperationSource it was built with.
 */
package unnamed;

public final class DismissOp implements Operation {
    public final OperationSource op;

    public DismissOp(OperationSource op) {
        this.op = op;
    }
}
