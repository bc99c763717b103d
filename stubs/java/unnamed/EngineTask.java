// Stand-in for a Play Services ads JS engine reference, plain.
package unnamed;

public class EngineTask {
    public void then(Object onSuccess, Object onFailure) {
    }
}
