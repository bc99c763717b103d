// Stand-in for the INI player engine's MPEG-TS extractor (ExoPlayer TsExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class TsParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new TsParser()};

    /** Picked for transport streams served by a DRM content source. */
    public static final ParserFactory DRM_FACTORY = () -> new Extractor[]{new TsParser()};
    public static final int PACKET_SIZE = 188;

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        byte[] b = SniffUtil.peek(input, PACKET_SIZE * 5);
        if (b == null) {
            return false;
        }
        // a sync byte 0x47 every 188 bytes for five packets, from any start within the first packet
        for (int start = 0; start < PACKET_SIZE; start++) {
            boolean synced = true;
            for (int i = 0; i < 5 && synced; i++) {
                synced = b[start + i * PACKET_SIZE] == 0x47;
            }
            if (synced) {
                return true;
            }
        }
        return false;
    }
}
