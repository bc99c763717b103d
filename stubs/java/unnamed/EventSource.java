// Stand-in for the vendor player's event source: errors reach it through its completer, data
// through its listeners.
package unnamed;

public interface EventSource {
    void notifyError(Exception error);

    class Completer {
        public final EventSource source;

        public Completer(EventSource source) {
            this.source = source;
        }
    }

    interface Listener {
        void onData(int dispatcherId, MediaSourceInfo.Id requestId, byte[] payload);
    }
}
