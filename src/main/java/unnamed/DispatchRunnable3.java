/*
 * Runnable that calls one of three static methods on a kb target, chosen by kind: 0 calls c, 1
 * calls a, and any other value calls b.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {
  public final int kind;
  public final com.inmobi.media.kb target;

  public DispatchRunnable3(com.inmobi.media.kb target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        com.inmobi.media.kb.c(target);
        break;
      case 1:
        com.inmobi.media.kb.a(target);
        break;
      default:
        com.inmobi.media.kb.b(target);
    }
  }
}
