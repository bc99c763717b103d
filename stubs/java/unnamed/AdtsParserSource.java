// Stand-in for the INI player engine's ADTS extractor factory.
package unnamed;

public final class AdtsParserSource {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new AdtsParser()};

    private AdtsParserSource() {
    }
}
