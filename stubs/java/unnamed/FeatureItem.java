// Stand-in for a generated protobuf message type that Feature lists (Play Services measurement).
package unnamed;

public class FeatureItem {
}
