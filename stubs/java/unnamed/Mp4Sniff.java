// Part of the stand-in extractors of the INI player engine: the ISO-BMFF sniff shared by the MP4
// and fragmented MP4 extractors (ExoPlayer's mp4 Sniffer).
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class Mp4Sniff {
    private static final Set<String> BRANDS = new HashSet<>(Arrays.asList("isom", "iso2", "iso3", "iso4",
            "iso5", "iso6", "iso8", "avc1", "hvc1", "hev1", "av01", "mp41", "mp42", "3g2a", "3g2b", "3gr6",
            "3gs6", "3ge6", "3gg6", "M4V ", "M4A ", "f4v ", "kddi", "M4VP", "qt  ", "MSNV", "dby1", "isml",
            "piff", "dash", "msdh", "msix", "cmfc"));

    private Mp4Sniff() {
    }

    /**
     * True when the input has an ftyp box with a known brand and is (or is not) fragmented, i.e.
     * holds a moof box or an mvex box inside moov.
     */
    public static boolean sniff(DefaultExtractorInput input, boolean fragmented) throws IOException {
        byte[] b = SniffUtil.peekAll(input);
        int[] state = new int[2]; // [0] good ftyp, [1] fragmented
        if (!walk(b, 0, b.length, state, true)) {
            return false;
        }
        return state[0] == 1 && (state[1] == 1) == fragmented;
    }

    private static boolean walk(byte[] b, int start, int end, int[] state, boolean topLevel) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = SniffUtil.u32(b, pos);
            String type = new String(b, pos + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1) {
                if (pos + 16 > end) {
                    return true;
                }
                size = (SniffUtil.u32(b, pos + 8) << 32) | SniffUtil.u32(b, pos + 12);
                header = 16;
            } else if (size == 0) {
                if (type.charAt(0) == 0) {
                    return true; // zero padding after the probed bytes
                }
                size = end - pos;
            }
            if (size < header) {
                return false;
            }
            if (type.equals("ftyp")) {
                if (!topLevel || pos != start || size < 16) {
                    return false;
                }
                int boxEnd = (int) Math.min(end, pos + size);
                boolean good = BRANDS.contains(new String(b, pos + 8, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
                for (int i = pos + 16; !good && i + 4 <= boxEnd; i += 4) {
                    good = BRANDS.contains(new String(b, i, 4, java.nio.charset.StandardCharsets.ISO_8859_1));
                }
                if (!good) {
                    return false;
                }
                state[0] = 1;
            } else if (type.equals("moof") || type.equals("mvex")) {
                state[1] = 1;
                return true;
            } else if (type.equals("moov")) {
                return walk(b, pos + header, (int) Math.min(end, pos + size), state, false);
            } else if (topLevel && state[0] == 0) {
                return false; // the first box must be ftyp
            }
            if (pos + size > end) {
                return true;
            }
            pos += (int) size;
        }
        return true;
    }
}
