// Stand-in for a Play Services ads event payload, plain.
package unnamed;

public class EventPayload {
}
