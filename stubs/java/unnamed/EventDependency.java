// Stand-in for the Play Services ads error-event dependency, plain.
package unnamed;

public class EventDependency {
    public void reportError(AdErrorCodes.Reason.Code code) {
    }
}
