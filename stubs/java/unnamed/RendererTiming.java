// Stand-in for the Play Services ads renderer latency holder, plain.
package unnamed;

public class RendererTiming {
    public final Object lock = new Object();
    public long startTime;

    public long getStartTime() {
        synchronized (lock) {
            return startTime;
        }
    }

    public void recordLatency(long latency) {
    }
}
