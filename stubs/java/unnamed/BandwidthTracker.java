// Stand-in for the INI player engine's bandwidth meter.
package unnamed;

public class BandwidthTracker {
}
