/*
 * Wraps a callable in a task that the constructor builds from the given executor before calling
 * u(), over input futures passed to the superclass. v() hands the task to execute and routes a
 * rejection to h.i only when g is set. s() drops the task once the reason is OUTPUT_FUTURE_DONE,
 * and e() calls a() on the task while it remains. w ignores every value.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdet;
import com.google.android.gms.internal.ads.zzdfz;
import com.google.android.gms.internal.ads.zzdgj;
import com.google.android.gms.internal.ads.zzdha;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ExecutingFuture<V> extends zzdfz<Object, V> {
  public zzdgj<?> task;

  public ExecutingFuture(zzdet<? extends ListenableFuture<?>> futures, boolean allMustSucceed,
      Executor listenerExecutor, Callable<V> callable) {
    super(futures, allMustSucceed, false);
    this.task = new zzdgj(this, callable, listenerExecutor);
    u();
  }

  @Override
  public final void v() {
    zzdgj<?> localTask = this.task;
    // A null task means s() already saw OUTPUT_FUTURE_DONE, so nothing is run.
    if (localTask != null) {
      try {
        localTask.f.execute(localTask);
      } catch (RejectedExecutionException e) {
        if (localTask.g) {
          localTask.h.i(e);
        }
      }
    }
  }

  @Override
  public final void s(zzdfz.zza reason) {
    super.s(reason);
    if (reason == zzdfz.zza.OUTPUT_FUTURE_DONE) {
      this.task = null;
    }
  }

  @Override
  public final void e() {
    zzdha localTask = this.task;
    if (localTask != null) {
      localTask.a();
    }
  }

  @Override
  public final void w(int seen, Object value) {}
}
