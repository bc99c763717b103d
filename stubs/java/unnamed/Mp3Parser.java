// Stand-in for the INI player engine's MP3 extractor (ExoPlayer Mp3Extractor renamed): the format
// sniff, four consecutive MPEG audio frame headers after an optional ID3 tag.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class Mp3Parser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new Mp3Parser()};
    private static final int MAX_SEARCH = 32768;
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};
    private static final int[] V1_L1 = {32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448};
    private static final int[] V2_L1 = {32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256};
    private static final int[] V1_L2 = {32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384};
    private static final int[] V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] V2 = {8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** The size in bytes of the frame with this header, or -1 when it is no valid header. */
    public static int frameSize(int h) {
        if ((h & 0xFFE00000) != 0xFFE00000) {
            return -1;
        }
        int version = (h >>> 19) & 3;
        int layer = (h >>> 17) & 3;
        int bitrateIndex = (h >>> 12) & 15;
        int sampleRateIndex = (h >>> 10) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return -1;
        }
        int sampleRate = SAMPLE_RATES[sampleRateIndex];
        if (version == 2) {
            sampleRate /= 2;
        } else if (version == 0) {
            sampleRate /= 4;
        }
        int padding = (h >>> 9) & 1;
        if (layer == 3) {
            int bitrate = (version == 3 ? V1_L1 : V2_L1)[bitrateIndex - 1] * 1000;
            return (12 * bitrate / sampleRate + padding) * 4;
        }
        int bitrate = (version == 3 ? (layer == 2 ? V1_L2 : V1_L3) : V2)[bitrateIndex - 1] * 1000;
        if (version == 3) {
            return 144 * bitrate / sampleRate + padding;
        }
        return (layer == 1 ? 72 : 144) * bitrate / sampleRate + padding;
    }

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        int start = SniffUtil.skipId3(input);
        byte[] b = SniffUtil.peekAll(input);
        for (int candidate = start; candidate < start + MAX_SEARCH && candidate + 4 <= b.length; candidate++) {
            int pos = candidate;
            int first = 0;
            int frames = 0;
            while (pos + 4 <= b.length) {
                int h = (int) SniffUtil.u32(b, pos);
                int size = frameSize(h);
                // version, layer and sample rate must stay the same from frame to frame
                if (size == -1 || (frames > 0 && (h & 0xFFFE0C00) != (first & 0xFFFE0C00))) {
                    break;
                }
                if (frames == 0) {
                    first = h;
                }
                if (++frames == 4) {
                    return true;
                }
                pos += size;
            }
            if (frames > 0 && pos + 4 > b.length) {
                return true; // the input ended after valid frames
            }
        }
        return false;
    }
}
