// Stand-in for the protobuf ExtensionRegistryLite as renamed in the Play Services copies, plain.
package unnamed;

public class ExtensionLookup {
}
