// Stand-in for the INI player engine's Matroska extractor (ExoPlayer MatroskaExtractor renamed): the format sniff.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

public class MatroskaParser implements Extractor {
    public static final ParserFactory FACTORY = () -> new Extractor[]{new MatroskaParser()};

    @Override
    public boolean sniff(DefaultExtractorInput input) throws IOException {
        byte[] b = SniffUtil.peek(input, 1024 + 64);
        if (b == null) {
            return false;
        }
        // EBML header id within the first KiB, with a "matroska" or "webm" doc type after it
        for (int i = 0; i < 1024; i++) {
            if (SniffUtil.u32(b, i) == 0x1A45DFA3L) {
                String header = new String(b, i, 64, java.nio.charset.StandardCharsets.ISO_8859_1);
                return header.contains("matroska") || header.contains("webm");
            }
        }
        return false;
    }
}
