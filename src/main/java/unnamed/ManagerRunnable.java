/*
 * Runnable that calls one of three static methods on an m manager, chosen by kind: 0 calls d, 1
 * calls e, and any other value calls b.
 */
package unnamed;

public final class ManagerRunnable implements Runnable {
  public final int kind;
  public final com.applovin.impl.sdk.m manager;

  public ManagerRunnable(com.applovin.impl.sdk.m manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        com.applovin.impl.sdk.m.d(manager);
        break;
      case 1:
        com.applovin.impl.sdk.m.e(manager);
        break;
      default:
        com.applovin.impl.sdk.m.b(manager);
    }
  }
}
