/*
 * When run, passes the delegate's result on through setFuture if the delegate has finished.
 * Otherwise it fails the TimeoutFuture with a timeout message and cancels the delegate with
 * interruption. Clearing timeoutFuture makes any later run do nothing.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdhp;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Times out the delegate of a {@link TimeoutFuture} that is still pending when run.
 */
public final class TimeoutTask<V> implements Runnable {

  public TimeoutTask(TimeoutFuture<V> timeoutFuture) {
    this.timeoutFuture = timeoutFuture;
  }

  public TimeoutFuture<V> timeoutFuture;

  @Override
  public final void run() {
    TimeoutFuture<V> localInstance = timeoutFuture;
    if (localInstance == null) {
      return;
    }
    ListenableFuture<V> localDelegate = localInstance.delegate;
    if (localDelegate == null) {
      return;
    }
    // Cleared only after a delegate is found, so a run that finds no delegate keeps the reference
    // and can act on a later run.
    timeoutFuture = null;
    /*
     * If the delegate is already done, skip the timeout and the call to
     * Future.cancel().
     */
    if (localDelegate.isDone()) {
      localInstance.setFuture(localDelegate);
      return;
    }
    try {
      // Future not done, time it out
      ScheduledFuture<?> timer = localInstance.scheduledTimeout;
      localInstance.scheduledTimeout = null;
      String message = "Timed out";
      try {
        if (timer != null) {
          // getDelay is negative once the scheduled time has passed, so -250 ms gives 250, which
          // is over 10, and the message then notes the 250 ms lateness.
          long overDelayMs = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
          if (overDelayMs > 10) {
            StringBuilder temp = new StringBuilder(75);
            temp.append(message);
            temp.append(" (timeout delayed by ");
            temp.append(overDelayMs);
            temp.append(" ms after scheduled time)");
            message = temp.toString();
          }
        }
        String valueOf = String.valueOf(message);
        String valueOf2 = String.valueOf(localDelegate);
        StringBuilder temp = new StringBuilder(valueOf.length() + 2 + valueOf2.length());
        temp.append(valueOf);
        temp.append(": ");
        temp.append(valueOf2);
        message = temp.toString();
      } finally {
        // Placed in a finally block so that the TimeoutFuture still fails if building the message
        // throws; the outer finally likewise always cancels the delegate.
        localInstance.setException(new zzdhp(message, null));
      }
    } finally {
      localDelegate.cancel(true);
    }
  }
}
