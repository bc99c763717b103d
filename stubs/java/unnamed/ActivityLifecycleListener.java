// Stand-in for the measurement service's activity lifecycle calls (IMeasurementService in Play Services).
package unnamed;

public interface ActivityLifecycleListener {
    void onActivityStopped(ObjectWrapper activity, long timestamp);

    void onActivityDestroyed(ObjectWrapper activity, long timestamp);
}
