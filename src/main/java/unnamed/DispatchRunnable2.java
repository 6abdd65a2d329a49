/*
 * Runs one of three actions on a LoadingPeriod, chosen by kind: 0 sets deferredRetry, 1 calls
 * maybeFinishPrepare, and any other value asks the callback to continue loading.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
  public final LoadingPeriod owner;
  public final int kind;

  public DispatchRunnable2(LoadingPeriod period, int kind) {
    this.kind = kind;
    this.owner = period;
  }

  @Override
  public final void run() {
    int i = this.kind;
    LoadingPeriod period = this.owner;
    switch (i) {
      case 0:
        period.deferredRetry = true;
        break;
      case 1:
        period.maybeFinishPrepare();
        break;
      default:
        // Once a period is released, it no longer notifies its callback.
        if (!period.released) {
          PeriodCallback callback = period.callback;
          callback.getClass();
          callback.onContinueLoadingRequested(period);
        }
        break;
    }
  }
}
