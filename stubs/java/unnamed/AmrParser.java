// Stand-in for the INI player engine's AMR extractor (ExoPlayer AmrExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class AmrParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new AmrParser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        if (SniffUtil.startsWith(input, "#!AMR\n")) {
            return true;
        }
        input.resetPeekPosition();
        return SniffUtil.startsWith(input, "#!AMR-WB\n");
    }
}
