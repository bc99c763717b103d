// Stands in for the renamed owner type given to NoOpRunnable (origin unknown), plain.
package unnamed;

public class CallbackRunner {
}
