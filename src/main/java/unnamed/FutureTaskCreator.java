/*
 * Holds a future collection and an allowPartial flag shared by every submit call. Each call wraps
 * the given callable and executor in a new ExecutingFuture built with both.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdeu;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class FutureTaskCreator<V> {
  public final boolean allowPartial;
  public final zzdeu<ResultFuture<? extends V>> futures;

  public FutureTaskCreator(
      boolean allowPartial,
      zzdeu<ResultFuture<? extends V>> futures,
      FutureOptions unused) {
    this.allowPartial = allowPartial;
    this.futures = futures;
  }

  public final <C> ResultFuture<C> submit(Callable<C> callable, Executor executor) {
    return new ExecutingFuture<>(futures, allowPartial, executor, callable);
  }
}
