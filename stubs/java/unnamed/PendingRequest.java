// Stand-in for a pending-request marker of the INI player (the app's DelayedTask holds one too).
package unnamed;

public class PendingRequest {
}
