// Stand-in for the INI player engine's FLV extractor (ExoPlayer FlvExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class FlvParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new FlvParser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        byte[] h = SniffUtil.peek(input, 13);
        // "FLV", reserved flag bits clear, a header of at least 9 bytes and a zero first tag size.
        return h != null && h[0] == 'F' && h[1] == 'L' && h[2] == 'V' && (h[4] & 0xFA) == 0
                && SniffUtil.u32(h, 5) == 9 && SniffUtil.u32(h, 9) == 0;
    }
}
