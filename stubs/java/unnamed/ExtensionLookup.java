// Stand-in for protobuf's ExtensionRegistryLite as the extension schema and holders refer to it (a shaded copy in
// Play Services); only passed along here.
package unnamed;

public class ExtensionLookup {
}
