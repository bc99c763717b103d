// Stand-in for a Play Services ads controller configuration, plain.
package unnamed;

public class AdControllerConfig {
}
