// Stand-in for the INI player engine's analytics collector (ExoPlayer AnalyticsCollector renamed).
package unnamed;

public class ActionOwner {
    public final ActionState state = new ActionState();
}
