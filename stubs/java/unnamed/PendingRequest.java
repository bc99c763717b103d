// Stand-in for a pending-request marker of the INI player (also held by the app's DelayedTask).
package unnamed;

public class PendingRequest {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
