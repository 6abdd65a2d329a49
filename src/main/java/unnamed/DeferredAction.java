/*
 * Runnable that calls one of two static methods on the stored SDK object: action 0 calls e.b(sdk),
 * and every other value, such as 1 or -1, calls e.c(sdk).
 */
package unnamed;

public final class DeferredAction implements Runnable {

    public final int action;
    public final com.applovin.impl.sdk.e sdk;

    public DeferredAction(
            com.applovin.impl.sdk.e sdk,
            int action
    ) {
        this.action = action;
        this.sdk = sdk;
    }

    @Override
    public final void run() {
        int action = this.action;
        com.applovin.impl.sdk.e sdk = this.sdk;
        switch (action) {
            case 0:
                com.applovin.impl.sdk.e.b(sdk);
                break;
            default:
                com.applovin.impl.sdk.e.c(sdk);
                break;
        }
    }
}
