// Stand-in for the INI player engine's extractors factory (ExoPlayer ExtractorsFactory renamed).
package unnamed;

public interface ParserFactory {
    Extractor[] createExtractors();
}
