/*
 * A Future whose result is the input future's value passed through a Guava Function. It gives the
 * base class two hooks: doTransform applies the function to the source result, and setResult
 * stores the transformed value.
 */
package unnamed;

import com.google.common.base.Function;

/**
 * Transforms a future's value based on the specified transform.
 */
public final class TransformFuture<I, O> extends TransformFutureBase {
    public TransformFuture(
        final ListenableFuture<? extends I> input,
        final Function<? super I, ? extends O> transformFunction) {
        super(input, transformFunction);
    }

    @Override
    public final void setResult(Object result) {
        set(result);
    }

    @Override
    public final Object doTransform(Object function, Object sourceResult) {
        return ((Function) function).apply(sourceResult);
    }
}
