// Stand-in for the INI player engine's chunk extractor.
package unnamed;

public interface ChunkExtractor {
}
