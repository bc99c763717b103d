// Stands in for Guava's TimeoutFuture (package-private in the served Guava) as the shaded ads copy used it:
// the delegate, the scheduled timeout, and completion from the delegate or with an exception.
package unnamed;

import com.google.android.gms.internal.ads.zzdfs;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;

public class TimeoutFuture<V> extends zzdfs.j<V> {
    public ListenableFuture<V> delegate;
    public ScheduledFuture<?> scheduledTimeout;

    public void setFuture(final ListenableFuture<V> future) {
        future.addListener(() -> {
            try {
                set(future.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (Exception e) {
                setException(e);
            }
        }, MoreExecutors.directExecutor());
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }
}
