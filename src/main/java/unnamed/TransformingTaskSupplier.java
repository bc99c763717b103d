/*
 * On each supply call, passes the stored String source future, StringTransformFunction.instance
 * and the stored executor to FutureUtils.transform and returns its result.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TransformingTaskSupplier implements FutureSupplier<Object> {

   public final FutureResult<String> source;
   public final Executor executor;


   public TransformingTaskSupplier(FutureResult<String> source, Executor executor) {
      this.source = source;
      this.executor = executor;
   }

   @Override
   public final FutureResult<Object> supply() {
      return FutureUtils.transform(this.source, StringTransformFunction.instance, this.executor);
   }
}
