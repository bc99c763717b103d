// Stand-in for a Play Services ads task-stage listener, plain.
package unnamed;

public interface PublisherEvent {
}
