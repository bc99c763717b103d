// Stand-in for the Play Services ads debug-log monitor, plain.
package unnamed;

public class DebugLogMonitor {
}
