// Stand-in for a Play Services ads signals source, plain.
package unnamed;

public class AdSignals {
}
