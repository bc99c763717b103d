// Stand-in for the Play Services ads future helpers, plain: results that never complete.
package unnamed;

import java.util.concurrent.Executor;

public final class FutureUtils {
    public static <T> FutureResult<T> immediateFuture(T value) {
        return new FutureResult<T>() {
        };
    }

    public static <T> FutureResult<T> transform(FutureResult<?> source, Object function, Executor executor) {
        return new FutureResult<T>() {
        };
    }
}
