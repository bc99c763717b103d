// Stand-in for the INI player engine's ADTS (AAC) extractor (ExoPlayer AdtsExtractor renamed): the
// format sniff, four consecutive ADTS frames after an optional ID3 tag.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class AdtsParser implements Extractor {
    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        int start = SniffUtil.skipId3(input);
        byte[] b = SniffUtil.peekAll(input);
        for (int candidate = start; candidate < start + 8192 && candidate + 6 <= b.length; candidate++) {
            int pos = candidate;
            int frames = 0;
            while (pos + 6 <= b.length && (SniffUtil.u16(b, pos) & 0xFFF6) == 0xFFF0) {
                int frameSize = ((b[pos + 3] & 0x03) << 11) | (SniffUtil.u8(b, pos + 4) << 3)
                        | (SniffUtil.u8(b, pos + 5) >> 5);
                if (frameSize <= 6) {
                    break;
                }
                if (++frames == 4) {
                    return true;
                }
                pos += frameSize;
            }
        }
        return false;
    }
}
