// Stand-in for the INI player engine's Ogg extractor (ExoPlayer OggExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class OggParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new OggParser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        byte[] h = SniffUtil.peek(input, 27);
        // capture pattern "OggS", stream structure version 0, first page flagged beginning of stream
        return h != null && h[0] == 'O' && h[1] == 'g' && h[2] == 'g' && h[3] == 'S' && h[4] == 0
                && (h[5] & 0x02) != 0;
    }
}
