/*
 * Runs a transform asynchronously. submit creates an empty SettableResult, takes a task from the
 * TaskRunner and chains a TransformCallback and a TransformFailureHandler onto it, then returns
 * the result at once for those handlers to complete; apply is the untyped entry point.
 */
package unnamed;

public final class FutureTransform<I, O> implements AsyncTransform {
  public final TaskRunner executor;
  public final String operationName;
  public final InputSerializer<I> inputSerializer;
  public final OutputParser<O> outputParser;

  public FutureTransform(TaskRunner execServ, String opName,
      InputSerializer<I> inSerializer, OutputParser<O> outParser) {
    executor = execServ;
    operationName = opName;
    inputSerializer = inSerializer;
    outputParser = outParser;
  }

  @Override
  public final PendingResult apply(Object input) {
    return submit((I) input);
  }

  public final PendingResult<O> submit(final I input) {
    final SettableResult<O> result = new SettableResult<>();

    EngineTask task = executor.acquire();
    task.then(new TransformCallback(this, task, input, result), new TransformFailureHandler(result, task));
    return result;
  }
}
