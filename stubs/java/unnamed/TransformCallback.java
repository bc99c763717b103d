// Stand-in for the Play Services ads JS transform success step, plain.
package unnamed;

public class TransformCallback {
    public TransformCallback(FutureTransform<?, ?> transform, EngineTask task, Object input, SettableResult<?> result) {
    }
}
