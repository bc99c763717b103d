// Stand-in for the INI player engine's EBML reader interface.
package unnamed;

public interface ElementReader {
}
