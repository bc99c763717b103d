// Stand-in for the INI player's pending DRM authentication request. Nothing in the stand-in engine
// starts one; AuthTimer cancels it on timeout.
package i.n.i.b.a.s.e;

public class AuthRequest {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
