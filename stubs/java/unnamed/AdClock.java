// Stand-in for a Play Services ads clock, plain.
package unnamed;

public class AdClock {
}
