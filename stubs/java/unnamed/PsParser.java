// Stand-in for the INI player engine's MPEG-PS extractor (ExoPlayer PsExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class PsParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new PsParser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        byte[] h = SniffUtil.peek(input, 14);
        if (h == null || SniffUtil.u32(h, 0) != 0x000001BAL) {
            return false;
        }
        // MPEG-2 pack header marker bits
        if ((h[4] & 0xC4) != 0x44 || (h[6] & 0x04) != 0x04 || (h[8] & 0x04) != 0x04
                || (h[9] & 0x01) != 0x01 || (h[12] & 0x03) != 0x03) {
            return false;
        }
        input.advancePeekPosition(h[13] & 0x07, true);
        byte[] next = SniffUtil.peek(input, 3);
        return next != null && next[0] == 0 && next[1] == 0 && next[2] == 1;
    }
}
