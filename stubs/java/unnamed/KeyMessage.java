// Stand-in for protobuf's MessageLite as Play Services ads' shaded Tink copy refers to key protos.
package unnamed;

public interface KeyMessage {
}
