// Stand-in for the measurement service's settings component (Play Services measurement).
package unnamed;

public class ServiceSettings {
}
