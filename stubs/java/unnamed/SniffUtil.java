// Part of the stand-in extractors of the INI player engine: shared peeking helpers.
package unnamed;

import i.n.i.b.a.s.e.DefaultExtractorInput;

import java.io.IOException;

final class SniffUtil {
    private SniffUtil() {
    }

    /** Peeks n bytes at the current peek position, or null past the end. */
    static byte[] peek(DefaultExtractorInput input, int n) throws IOException {
        byte[] b = new byte[n];
        return input.peekFully(b, 0, n, true) ? b : null;
    }

    /** Peeks the whole input from its start. */
    static byte[] peekAll(DefaultExtractorInput input) throws IOException {
        byte[] b = new byte[(int) input.getLength()];
        input.resetPeekPosition();
        input.peekFully(b, 0, b.length, true);
        return b;
    }

    static boolean startsWith(DefaultExtractorInput input, String ascii) throws IOException {
        byte[] b = peek(input, ascii.length());
        if (b == null) {
            return false;
        }
        for (int i = 0; i < b.length; i++) {
            if (b[i] != (byte) ascii.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    static int u8(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    static int u16(byte[] b, int i) {
        return (u8(b, i) << 8) | u8(b, i + 1);
    }

    static long u32(byte[] b, int i) {
        return ((long) u8(b, i) << 24) | (u8(b, i + 1) << 16) | (u8(b, i + 2) << 8) | u8(b, i + 3);
    }

    /** Skips an ID3v2 tag at the start of the input; returns the offset of what follows. */
    static int skipId3(DefaultExtractorInput input) throws IOException {
        input.resetPeekPosition();
        byte[] h = peek(input, 10);
        input.resetPeekPosition();
        if (h == null || h[0] != 'I' || h[1] != 'D' || h[2] != '3') {
            return 0;
        }
        int size = (u8(h, 6) << 21) | (u8(h, 7) << 14) | (u8(h, 8) << 7) | u8(h, 9);
        return 10 + size + ((h[5] & 0x10) != 0 ? 10 : 0);
    }
}
