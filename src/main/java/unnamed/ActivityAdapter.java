/*
 * Final InvokerAdapter subclass whose only code passes its ComposeInvoker to the superclass.
 */
package unnamed;

public final class ActivityAdapter extends InvokerAdapter {
    public ActivityAdapter(ComposeInvoker composeInvoker) {
        super(composeInvoker);
    }
}
