// Stand-in for the INI player engine's EBML element processor.
package unnamed;

public interface ElementProcessor {
}
