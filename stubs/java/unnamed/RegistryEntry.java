// Stand-in for a Play Services ads registry entry, plain.
package unnamed;

public class RegistryEntry {
}
