// Stand-in for the INI player engine's collector of allowed values.
package unnamed;

public interface ValueCollector {
}
