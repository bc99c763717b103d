/*
 * Builds HEVC bitstreams bit by bit and checks how HevcFrameParser labels frames as I, P or B.
 * Bits writes RBSP fields and wraps them in start-coded NAL units. parameterSets and slice compose
 * the VPS, SPS, PPS and slice headers, and frame places them in a ByteBuffer as the parser
 * receives them. The parser gets the parameter sets from Track's codec data or from the stream and
 * needs them to reach slice_type. Given a CryptoInfo, it is expected to decide from NAL unit types
 * instead.
 */
package i.n.i.b.a.s.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import unnamed.CryptoInfo;

public class HevcFrameParserTest {

    /** Writes RBSP bits; nal() adds the start code and header and escapes emulated start codes. */
    private static final class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        /**
         * current holds the bits of the byte being filled, and count says how many of its 8 bits
         * are set. Both return to 0 each time a byte is flushed.
         */
        private int current;
        private int count;

        /**
         * Writes the low bitCount bits of value, most significant first, so u(3, 1) appends 001.
         */
        Bits u(int bitCount, long value) {
            for (int i = bitCount - 1; i >= 0; i--) {
                current = (current << 1) | (int) ((value >>> i) & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        /**
         * Exp-Golomb coding: value 4 gives x = 5 (binary 101), which has 3 bits, so two zeros and
         * then 101 are written, giving 00101. Value 0 gives a single 1.
         */
        Bits ue(int value) {
            int x = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(x);
            return u(length - 1, 0).u(length, x);
        }

        byte[] nal(int type) {
            // The stop bit and the zero padding end the RBSP on a byte boundary; without them a
            // partial last byte would never reach bytes.
            u(1, 1); // rbsp stop bit
            while (count != 0) {
                u(1, 0);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            // This is the two-byte HEVC NAL header. type << 1 leaves the forbidden bit and the
            // layer id at 0, and the second byte 1 sets temporal_id_plus1 to 1.
            out.write(type << 1);
            out.write(1);
            int zeros = 0;
            for (byte b : bytes.toByteArray()) {
                // Emulation prevention: after two zero bytes, any byte from 0 to 3 gets a 0x03
                // written before it, so the payload never forms a start code. The zero run
                // restarts from the escaped byte.
                if (zeros >= 2 && (b & 0xFF) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** VPS, SPS (1920x1080, 4:2:0, 64-sample CTBs) and PPS, as an encoder puts them first. */
    private static byte[] parameterSets() {
        byte[] vps = new Bits().u(16, 0x0C01).u(16, 0xFFFF).nal(32);
        // With 64-sample CTBs the picture is ceil(1920 / 64) = 30 by ceil(1080 / 64) = 17 CTBs,
        // 510 in all. That count sets the width of slice_segment_address in later slices.
        Bits sps = new Bits().u(4, 0).u(3, 0).u(1, 1)
                .u(8, 0x01).u(32, 0x60000000L).u(48, 0x900000000000L) // profile: Main
                .u(8, 93) // level 3.1
                .ue(0) // sps id
                .ue(1) // chroma_format_idc 4:2:0
                .ue(1920).ue(1080)
                .u(1, 0) // no conformance window
                .ue(0).ue(0) // bit depths
                .ue(4) // log2_max_pic_order_cnt_lsb_minus4
                .u(1, 1).ue(4).ue(0).ue(0) // sub-layer ordering info
                .ue(0).ue(3); // 8-sample minimum, 64-sample maximum coding blocks
        // The PPS fields up to num_extra_slice_header_bits decide what sits before slice_type in a
        // slice header. The last two bits are the sign data hiding and CABAC init flags.
        Bits pps = new Bits().ue(0).ue(0)
                .u(1, 0) // dependent_slice_segments_enabled_flag
                .u(1, 0) // output_flag_present_flag
                .u(3, 0) // num_extra_slice_header_bits
                .u(1, 0).u(1, 1);
        return concat(vps, sps.nal(33), pps.nal(34));
    }

    private static byte[] slice(int nalType, int sliceType) {
        Bits bits = new Bits().u(1, 1); // first slice segment of the picture
        // NAL types 16 to 23 are IRAP pictures, whose slice headers carry
        // no_output_of_prior_pics_flag right after the first-slice flag.
        if (nalType >= 16 && nalType <= 23) {
            bits.u(1, 0); // no_output_of_prior_pics_flag
        }
        // ue(0) names PPS 0. slice_type (0 B, 1 P, 2 I) follows at once because this is the first
        // slice and the PPS adds no extra header bits; the two bytes after it are filler.
        return bits.ue(0).ue(sliceType).u(8, 0xA5).u(8, 0x5A).nal(nalType);
    }

    private static ByteBuffer frame(byte[] data) {
        // the frame ends at the buffer position and starts at the offset passed as metadata (0)
        ByteBuffer buffer = ByteBuffer.allocate(data.length + 16);
        buffer.put(data);
        return buffer;
    }

    private static CryptoInfo crypto(int[] clear, int[] encrypted, int subsamples) {
        CryptoInfo info = new CryptoInfo();
        // clear and encrypted hold per-subsample byte counts, and the nulls and zeros fill the
        // remaining fields.
        info.set(subsamples, clear, encrypted, null, null, 0, 0, 0);
        return info;
    }

    private static HevcFrameParser parserWithParameterSets() {
        ArrayList<byte[]> csd = new ArrayList<>();
        csd.add(parameterSets());
        // All three parameter sets go in as a single codec-data entry, back to back with their
        // start codes.
        return new HevcFrameParser(new Track(csd));
    }

    @Test
    public void classifiesIdrAsIAndTrailingSlicesByTheirSliceType() {
        HevcFrameParser parser = parserWithParameterSets();
        // An access unit delimiter (type 35) ahead of the slice makes the parser pass over a
        // non-slice NAL unit before it finds slice_type.
        byte[] aud = new Bits().u(3, 1).nal(35);
        ByteBuffer idr = frame(slice(19, 2));
        ByteBuffer p = frame(concat(aud, slice(1, 1)));
        ByteBuffer b = frame(slice(0, 0));

        assertEquals(FrameType.I, parser.getFrameType(idr, null, 0));
        assertEquals(FrameType.P, parser.getFrameType(p, null, 0));
        // three-byte start codes: after a four-byte one, and from the start of the frame
        byte[] shortSlice = Arrays.copyOfRange(slice(1, 1), 1, slice(1, 1).length);
        // Dropping the first zero of the four-byte start code leaves 00 00 01.
        assertEquals(FrameType.P, parser.getFrameType(frame(concat(aud, shortSlice)), null, 0));
        assertEquals(FrameType.P, parser.getFrameType(frame(concat(Arrays.copyOfRange(aud, 1, aud.length), shortSlice)), null, 0));
        assertEquals(FrameType.B, parser.getFrameType(b, null, 0));
        // a later slice of a picture: its slice_type follows the 9-bit segment address (30 x 17 CTBs)
        byte[] later = new Bits().u(1, 0).ue(0).u(9, 300).ue(1).u(8, 0xA5).nal(1);
        assertEquals(FrameType.P, parser.getFrameType(frame(later), null, 0));
        // frameWidth and frameHeight are counted in CTBs, not samples.
        assertEquals(30, parser.frameWidth);
        assertEquals(17, parser.frameHeight);
        // the caller's buffer is left where it was
        assertEquals(slice(0, 0).length, b.position());
    }

    @Test
    public void onlyNonIntraFramesPassTheFilter() {
        HevcFrameParser parser = parserWithParameterSets();
        // The IDR frame is rejected, while both the P and B frames pass; slice(1, 0) is a type-1
        // NAL unit carrying a B slice.
        assertFalse(parser.accepts(frame(slice(19, 2)), null, 0));
        assertTrue(parser.accepts(frame(slice(1, 1)), null, 0));
        assertTrue(parser.accepts(frame(slice(1, 0)), null, 0));
    }

    @Test
    public void framesCountAsIUntilTheParameterSetsAreSeenInTheStream() {
        // Without codec data the parser has no SPS or PPS to read slice_type with, so the test
        // expects I.
        HevcFrameParser parser = new HevcFrameParser(new Track(new ArrayList<>()));
        assertEquals(FrameType.I, parser.getFrameType(frame(slice(1, 1)), null, 0));
        // This frame brings the parameter sets in-band; the next call then reads P, so the parser
        // keeps them for later frames.
        assertEquals(FrameType.I, parser.getFrameType(frame(concat(parameterSets(), slice(19, 2))), null, 0));
        assertEquals(FrameType.P, parser.getFrameType(frame(slice(1, 1)), null, 0));
    }

    @Test
    public void subsampleInfoClassifiesByNalHeadersAlone() {
        HevcFrameParser parser = parserWithParameterSets();
        byte[] p = slice(1, 1);
        byte[] idr = slice(19, 2);
        byte[] both = concat(p, idr);
        // A single subsample covers the whole slice, all of it clear.
        CryptoInfo one = crypto(new int[]{p.length}, new int[]{0}, 1);
        CryptoInfo two = crypto(new int[]{p.length, idr.length}, new int[]{0, 0}, 2);
        assertEquals(FrameType.P, parser.getFrameType(frame(p), one, 0));
        // any intra NAL makes the frame I
        assertEquals(FrameType.I, parser.getFrameType(frame(both), two, 0));
        // P outranks B
        assertEquals(FrameType.P, parser.getFrameType(frame(concat(p, slice(0, 0))),
                crypto(new int[]{p.length, slice(0, 0).length}, new int[]{0, 0}, 2), 0));
    }
}
