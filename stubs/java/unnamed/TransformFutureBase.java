// Stands in for Guava's AbstractTransformFuture (package-private in the served Guava) as TransformFuture extends it:
// the constructor and the two hooks, over the served AbstractFuture.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

public abstract class TransformFutureBase extends AbstractFuture<Object> {
    public TransformFutureBase(ListenableFuture<?> input, Object function) {
    }

    public abstract void setResult(Object result);

    public abstract Object doTransform(Object function, Object input) throws Exception;
}
