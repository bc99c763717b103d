// Stand-in for the Play Services ads JS transform failure step, plain.
package unnamed;

public class TransformFailureHandler {
    public TransformFailureHandler(SettableResult<?> result, EngineTask task) {
    }
}
