/*
 * Supplies the two hooks its base class calls: setResult completes this future with a value, and
 * applyFallback runs the given function on an error and returns its result.
 */
package unnamed;

import com.google.common.base.Function;

public final class FallbackFuture<V, X extends Throwable> extends FallbackFutureBase {

    public FallbackFuture(ListenableFuture<? extends V> input, Class<X> exceptionType, Function<? super X, ? extends V> fallback) {
        super(input, exceptionType, fallback);
    }

    @Override
    public final void setResult(Object result) {
        set(result);
    }

    @Override
    public final Object applyFallback(Object function, Throwable error) {
        return ((Function) function).apply(error);
    }
}
