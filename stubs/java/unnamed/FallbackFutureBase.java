// Stands in for Guava's AbstractCatchingFuture (package-private in the served Guava) as FallbackFuture extends it:
// the constructor and the two hooks, over the served AbstractFuture.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class FallbackFutureBase extends AbstractFuture<Object> {
    public FallbackFutureBase(ListenableFuture<?> input, Class<?> exceptionType, Object fallback) {
    }

    public abstract void setResult(Object result);

    public abstract Object applyFallback(Object function, Throwable error) throws Exception;
}
