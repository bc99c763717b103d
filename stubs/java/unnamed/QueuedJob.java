// Stand-in for a Play Services ads queued job, plain.
package unnamed;

public class QueuedJob {
    public final Object lock = new Object();
    public String primaryKey = "";
    public String secondaryKey = "";
    public int sequenceNumber;
    public boolean fixedPriority;
    public int sequenceWeight;
    public int count;
    public int countWeight;
    public int priority;
}
