// Stand-in for the INI player engine's MP4 extractor (ExoPlayer Mp4Extractor renamed): the format
// sniff of unfragmented ISO-BMFF files.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class Mp4Parser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new Mp4Parser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        return Mp4Sniff.sniff(input, false);
    }
}
