// Stand-in for the measurement service's binder interface (IMeasurementService in Play Services).
package unnamed;

public interface MeasurementService {
    void getGmpAppId(CallbackReceiver receiver);

    void getCurrentScreenClass(CallbackReceiver receiver);
}
