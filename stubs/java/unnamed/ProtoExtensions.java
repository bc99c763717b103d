// Stand-in for protobuf's ExtensionRegistryLite (Play Services ads' shaded copy); only passed along here.
package unnamed;

public class ProtoExtensions {
}
