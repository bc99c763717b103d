/*
 * Runnable that passes one input future on to an output future at a given index, cancelling the
 * output instead when the input was cancelled.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdfz;

public final class FutureCancelRunnable implements Runnable {
  public final CancellableFuture inputFuture;
  public final zzdfz outputFuture;
  public final int index;

  public FutureCancelRunnable(zzdfz outputFuture, CancellableFuture inputFuture, int index) {
    this.outputFuture = outputFuture;
    this.inputFuture = inputFuture;
    this.index = index;
  }

  @Override
  public final void run() {
    try {
      if (inputFuture.isCancelled()) {
        zzdfz output = outputFuture;
        output.o = null;
        output.cancel(false);
        return;
      }
      outputFuture.r(index, inputFuture);
    } finally {
      // Runs in finally, so it happens on both the cancel and the forward path, and even if r
      // throws.
      zzdfz.x(outputFuture, null);
    }
  }
}
