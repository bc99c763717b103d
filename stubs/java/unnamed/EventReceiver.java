// Stand-in for a Play Services ads event receiver, plain.
package unnamed;

public interface EventReceiver {
    void onEvent(EventPayload payload);
}
