// Stand-in for the INI player engine's AC-3 extractor (ExoPlayer Ac3Extractor renamed): the format
// sniff, four consecutive (E-)AC-3 sync frames after an optional ID3 tag.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class Ac3Parser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new Ac3Parser()};
    private static final int[] BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384,
            448, 512, 576, 640};
    private static final int[] WORDS_44_1 = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696,
            835, 975, 1114, 1253, 1393};

    /** The size in bytes of the sync frame starting at pos, or -1. */
    static int frameSize(byte[] b, int pos) {
        int bsid = (b[pos + 5] & 0xF8) >> 3;
        if (bsid > 10) {
            return ((((b[pos + 2] & 0x07) << 8) + SniffUtil.u8(b, pos + 3)) + 1) * 2;
        }
        int fscod = (b[pos + 4] & 0xC0) >> 6;
        int frmsizecod = b[pos + 4] & 0x3F;
        if (fscod == 3 || frmsizecod / 2 >= BITRATES.length) {
            return -1;
        }
        int bitrate = BITRATES[frmsizecod / 2];
        if (fscod == 0) {
            return 4 * bitrate;
        }
        if (fscod == 1) {
            return 2 * (WORDS_44_1[frmsizecod / 2] + (frmsizecod % 2));
        }
        return 6 * bitrate;
    }

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        int start = SniffUtil.skipId3(input);
        byte[] b = SniffUtil.peekAll(input);
        for (int candidate = start; candidate < start + 8192 && candidate + 6 <= b.length; candidate++) {
            int pos = candidate;
            int frames = 0;
            while (pos + 6 <= b.length && SniffUtil.u16(b, pos) == 0x0B77) {
                int size = frameSize(b, pos);
                if (size < 6) {
                    break;
                }
                if (++frames == 4) {
                    return true;
                }
                pos += size;
            }
        }
        return false;
    }
}
