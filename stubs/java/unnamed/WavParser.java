// Stand-in for the INI player engine's WAV extractor (ExoPlayer WavExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class WavParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new WavParser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        byte[] h = SniffUtil.peek(input, 12);
        return h != null && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'A' && h[10] == 'V' && h[11] == 'E';
    }
}
