// Stand-in for the vendor player SDK's listener event (ExoPlayer ListenerSet.Event renamed).
package unnamed;

public interface ListenerEvent {
    void invoke(Object listener);
}
