/*
 * Classifies HEVC frames as I, P or B, and accepts a frame only when it is P or B. Parameter sets
 * are parsed first, either from the constructor's track data or from frames seen before both are
 * known. The SPS leaves the picture size in coding-tree blocks, and the PPS leaves two
 * slice-header fields. getNalFrameType uses this shared state to read far enough into the first
 * slice header to reach slice_type. When subsample info is present, getFrameType instead ranks the
 * NAL types found at the start of each subsample range.
 */
package i.n.i.b.a.s.e;

import java.nio.ByteBuffer;

import unnamed.NalUnitBitReader;
import unnamed.CryptoInfo;
import unnamed.FrameFilter;

public class HevcFrameParser implements FrameFilter {

    /**
     * HEVC NAL unit types
     */
    public enum HevcNalType {
        HEVC_NAL_UNKNOWN (-1),
        HEVC_NAL_TRAIL_N    (0),
        HEVC_NAL_TRAIL_R    (1),
        HEVC_NAL_TSA_N      (2),
        HEVC_NAL_TSA_R      (3),
        HEVC_NAL_STSA_N     (4),
        HEVC_NAL_STSA_R     (5),
        HEVC_NAL_RADL_N     (6),
        HEVC_NAL_RADL_R     (7),
        HEVC_NAL_RASL_N     (8),
        HEVC_NAL_RASL_R     (9),
        HEVC_NAL_BLA_W_LP (16),
        HEVC_NAL_BLA_W_RADL (17),
        HEVC_NAL_BLA_N_LP (18),
        HEVC_NAL_IDR_W_RADL (19),
        HEVC_NAL_IDR_N_LP (20),
        HEVC_NAL_CRA_NUT (21),
        HEVC_NAL_VPS (32), // video parameter set
        HEVC_NAL_SPS (33), // sequence parameter set
        HEVC_NAL_PPS (34), // picture parameter set
        HEVC_NAL_AUD (35), // access unit delimiter
        HEVC_NAL_EOS_NUT (36), // End of sequence
        HEVC_NAL_EOB_NUT (37), // End of  bitstream
        HEVC_NAL_FD_NU (38),
        HEVC_NAL_SEI_PREFIX (39),
        HEVC_NAL_SEI_SUFFIX (40);

        public int typeId;

        HevcNalType(int id) {
            typeId = id;
        }

        /**
         * Maps a 6-bit nal_unit_type to its constant. Ids with no constant, such as 10 to 15, 22
         * to 31 and anything above 40, give HEVC_NAL_UNKNOWN, which getNalFrameType reports as I.
         */
        public static HevcNalType fromId(int id) {
            switch (id) {
                case 0:
                    return HEVC_NAL_TRAIL_N;
                case 1:
                    return HEVC_NAL_TRAIL_R;
                case 2:
                    return HEVC_NAL_TSA_N;
                case 3:
                    return HEVC_NAL_TSA_R;
                case 4:
                    return HEVC_NAL_STSA_N;
                case 5:
                    return HEVC_NAL_STSA_R;
                case 6:
                    return HEVC_NAL_RADL_N;
                case 7:
                    return HEVC_NAL_RADL_R;
                case 8:
                    return HEVC_NAL_RASL_N;
                case 9:
                    return HEVC_NAL_RASL_R;
                case 16:
                    return HEVC_NAL_BLA_W_LP;
                case 17:
                    return HEVC_NAL_BLA_W_RADL;
                case 18:
                    return HEVC_NAL_BLA_N_LP;
                case 19:
                    return HEVC_NAL_IDR_W_RADL;
                case 20:
                    return HEVC_NAL_IDR_N_LP;
                case 21:
                    return HEVC_NAL_CRA_NUT;
                case 32:
                    return HEVC_NAL_VPS;
                case 33:
                    return HEVC_NAL_SPS;
                case 34:
                    return HEVC_NAL_PPS;
                case 35:
                    return HEVC_NAL_AUD;
                case 36:
                    return HEVC_NAL_EOS_NUT;
                case 37:
                    return HEVC_NAL_EOB_NUT;
                case 38:
                    return HEVC_NAL_FD_NU;
                case 39:
                    return HEVC_NAL_SEI_PREFIX;
                case 40:
                    return HEVC_NAL_SEI_SUFFIX;
                default:
                    return HEVC_NAL_UNKNOWN;
            }
        }
    };

    /**
     * Set by parseNalUnits once an SPS or PPS has been handled without an exception. Until both
     * are true, getFrameType only collects parameter sets and reports I.
     */
    public boolean hasSps = false;
    public boolean hasPps = false;

    /**
     * Holds a copy of the current frame for parsing. getFrameType swaps in a larger array when a
     * frame does not fit and never shrinks it.
     */
    public byte[] scratchBuffer = new byte[16];
    /**
     * parseSps first stores the width in luma samples and then, on success, rounds it up to a
     * count of coding-tree blocks. The slice-address width in getNalFrameType uses the block
     * counts.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Both come from the PPS: dependentSliceSegmentsEnabled is the flag after the two ids, and
     * numExtraSliceHeaderBits is the 3-bit field after one more bit. Each keeps its earlier value
     * when those reads are not reached.
     */
    public boolean dependentSliceSegmentsEnabled;
    /**
     * Cleared for each slice parsed, and read from the slice header only for a slice that is not
     * first in its picture with dependentSliceSegmentsEnabled set.
     */
    public boolean dependentSliceSegment;
    public int numExtraSliceHeaderBits;

    /**
     * Parses any parameter sets in the first element of track.p so that frames can be classified
     * from the start. With an empty list, the first frames have to supply them instead.
     */
    public HevcFrameParser(Track track) {
        if (track.p.size() > 0) {
            byte[] csd = track.p.get(0);
            parseNalUnits(csd, 0, csd.length);
        }
    }

    @Override
    public boolean accepts(ByteBuffer buffer, CryptoInfo cryptoInfo, int metadata) {
        FrameType type = FrameType.Unknown;
        try {
            type = getFrameType(buffer, cryptoInfo, metadata);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return (type != FrameType.I && type != FrameType.SI && type != FrameType.Unknown);
    }

    public final FrameType getNalFrameType(byte[] scratchBuffer, int start, int end) {
        FrameType type = FrameType.I;

        // a three-byte start code counts as such only at index 0; findStartCode returns an index
        // four bytes before the NAL header for both forms
        int startCodeLen = scratchBuffer[start + 2] == 0x01 ? 3 : 4;
        // The 0x7f mask drops the forbidden bit and the shift drops the top layer-id bit, leaving
        // nal_unit_type. For example, header byte 0x26 gives 19 (HEVC_NAL_IDR_W_RADL) and 0x02
        // gives 1 (HEVC_NAL_TRAIL_R).
        HevcNalType nalType = HevcNalType.fromId((scratchBuffer[start + startCodeLen] & 0x7f) >> 1);

        switch(nalType) {
            case HEVC_NAL_VPS:
            case HEVC_NAL_SPS:
            case HEVC_NAL_PPS:
            case HEVC_NAL_SEI_PREFIX:
            case HEVC_NAL_AUD:
                {
                    // Parameter-set, prefix SEI and delimiter units carry no slice type, so the
                    // next start code is found and classified recursively. Passing end - 1 makes a
                    // miss return end, which ends the chain with I.
                    start = findStartCode(scratchBuffer, start + 1, end - 1);
                    if (start == end) {
                        return type;
                    } else {
                        return getNalFrameType(scratchBuffer, start, end);
                    }
                }

            case HEVC_NAL_TRAIL_N:
            case HEVC_NAL_TRAIL_R:
            case HEVC_NAL_TSA_N:
            case HEVC_NAL_TSA_R:
            case HEVC_NAL_STSA_N:
            case HEVC_NAL_STSA_R:
            case HEVC_NAL_RADL_N:
            case HEVC_NAL_RADL_R:
            case HEVC_NAL_RASL_N:
            case HEVC_NAL_RASL_R:
            case HEVC_NAL_BLA_W_LP:
            case HEVC_NAL_BLA_W_RADL:
            case HEVC_NAL_BLA_N_LP:
            case HEVC_NAL_IDR_W_RADL:
            case HEVC_NAL_IDR_N_LP:
            case HEVC_NAL_CRA_NUT:
                {
                startCodeLen = scratchBuffer[start + 2] == 0x01 ? 3 : 4;
                // Reading begins after the two-byte NAL header, at
                // first_slice_segment_in_pic_flag.
                NalUnitBitReader br = new NalUnitBitReader(scratchBuffer, start + startCodeLen + 2, end);

                // first slice in picture
                boolean firstSliceInPicture = br.readBit();

                // Types 16 to 23 form the IRAP range. For these the slice header has one extra
                // flag before the PPS id, and it must be read to keep the reader aligned.
                boolean isIRAP = nalType.typeId >=16 && nalType.typeId <= 23;
                if (isIRAP) {
                    // no_output_of_prior_pics_flag
                    br.readBit();
                }

                // A header cut short stops parsing, and the type stays I.
                if (!br.canReadExpGolombCodedNum()) {
                    return type;
                }

                long pic_paramset_id = br.readUnsignedExpGolombCodedInt();

                // Reset for every slice so that a value left from an earlier slice cannot skip the
                // slice_type read.
                dependentSliceSegment = false;
                if (!firstSliceInPicture) {
                    if (dependentSliceSegmentsEnabled) {
                        // dependent_slice_segment_flag
                        dependentSliceSegment = br.readBit();
                    }

                    // slice_segment_address
                    double u = (frameWidth * frameHeight - 1) * 2.0f;
                    // The address width is the whole-number part of log2 of twice (blocks - 1).
                    // With 30 by 17 blocks that is log2(1018) ≈ 9.99, so 9 bits are skipped. With
                    // no known size the product is 0, the log is NaN and the cast skips 0 bits.
                    u = Math.log(u) / Math.log(2);
                    br.skipBits((int)u);
                }

                // A dependent slice segment has no slice_type of its own, so the result stays I.
                if (!dependentSliceSegment) {
                    br.skipBits(numExtraSliceHeaderBits);

                    if (!br.canReadExpGolombCodedNum()) {
                        return type;
                    }
                    long slice_type = br.readUnsignedExpGolombCodedInt();

                    // slice_type 0 maps to B and 1 maps to P. A value of 2, or any other value,
                    // keeps I.
                    if (slice_type == 0) {
                        type = FrameType.B;
                    } else if(slice_type == 1) {
                        type = FrameType.P;
                    }
                }
            }
            break;

            // Suffix SEI, end-of-sequence, end-of-bitstream, filler data and unknown types are all
            // reported as I.
            default:
                type = FrameType.I;
        }
        return type;
    }

    /**
     * Matches 00 00 01 at indices start + 1 through end - 4, so a four-byte 00 00 00 01 code is
     * returned at its first byte and a three-byte code one byte before it; the NAL header is
     * always four bytes on. A miss returns end + 1. Callers pass end - 1 so that a miss yields end.
     */
    public final int findStartCode(byte[] data, int start, int end) {
        for (; start < end - 4; ++start) {
            if (data[start + 1] == 0x00 && data[start + 2] == 0x00 && data[start + 3] == 0x01) {
                return start;
            }
        }
        return end + 1;
    }

    /**
     * Expects metadata to be the absolute index where the frame starts and the buffer position to
     * be just past its end. Each return path restores the position.
     */
    public FrameType getFrameType(ByteBuffer buffer, CryptoInfo cryptoInfo, int metadata) {
        FrameType type = FrameType.I;

        // With parameter sets known and subsample info present, only the NAL headers are inspected.
        if (hasSps && hasPps && cryptoInfo != null && cryptoInfo.numSubSamples > 0) {
            int pos = buffer.position();
            boolean existsI = false;
            boolean existsB = false;
            boolean existsP = false;

            int metadataPos = metadata;
            for (int i = 0; i < cryptoInfo.numSubSamples; ++i) {
                // metadataPos is an absolute index. Each entry's header byte is read 4 bytes past
                // the start of its range, and the next range starts after its clear and encrypted bytes.
                buffer.position(metadataPos + 4);
                byte hdrChar = buffer.get();
                int nalType = (hdrChar & 0x7F) >> 1;
                // Type 0 counts as B, type 1 as P, and 2 through 32 as I. Because 32 is included,
                // a range that opens with a VPS marks the frame as I. Types above 32 are ignored.
                if (nalType == 0) {
                    existsB = true;
                } else if (nalType == 1) {
                    existsP = true;
                } else if (nalType <= 32) {
                    existsI = true;
                }

                metadataPos += cryptoInfo.numBytesOfClearData[i] + cryptoInfo.numBytesOfEncryptedData[i];
            }
            buffer.position(pos);

            if (existsI) {
                type = FrameType.I;
            } else if (existsP) {
                type = FrameType.P;
            } else if (existsB) {
                type = FrameType.B;
            } else {
                type = FrameType.I;
            }
            return type;
        }

        // frameLen is the frame's byte count, from metadata up to the current position. For
        // example, metadata 100 and position 1300 copy 1200 bytes.
        int pos = buffer.position();
        int frameLen = pos - metadata;
        buffer.position(metadata);
        if (scratchBuffer.length < frameLen) {
            scratchBuffer = new byte[frameLen];
        }

        // need header because of NAL type deduction.
        buffer.get(scratchBuffer, 0, frameLen);
        // Putting the position back leaves the caller's buffer where it was.
        buffer.position(pos);

        // Without both parameter sets the frame is only scanned for them. It is still reported as
        // I, even if this call finds both.
        if (!hasSps || !hasPps) {
            parseNalUnits(scratchBuffer, 0, frameLen);
        } else if (cryptoInfo != null && cryptoInfo.numSubSamples > 0) {
            boolean existsI = false;
            boolean existsB = false;
            boolean existsP = false;

            int metadataPos = 0;
            for (int i = 0; i < cryptoInfo.numSubSamples; ++i) {
                int nalType = (scratchBuffer[metadataPos + 4] & 0x7F) >> 1;
                if (nalType == 0) {
                    existsB = true;
                } else if (nalType == 1) {
                    existsP = true;
                } else if (nalType <= 32) {
                    existsI = true;
                }

                metadataPos += cryptoInfo.numBytesOfClearData[i] + cryptoInfo.numBytesOfEncryptedData[i];
            }

            if (existsI) {
                type = FrameType.I;
            } else if (existsP) {
                type = FrameType.P;
            } else if (existsB) {
                type = FrameType.B;
            } else {
                type = FrameType.I;
            }
        } else {
            // Any exception while parsing, such as reading past the copied bytes, is printed, and
            // the frame stays I.
            try {
                type = getNalFrameType(scratchBuffer, 0, frameLen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Walks the start codes between start and end and treats the bytes from one code to the next
     * as a single NAL unit. Only SPS and PPS units change the shared state; VPS and every other
     * type are passed over.
     */
    public final void parseNalUnits(byte[] cIn, int start, int end) {
        while(start < end) {
            int s = findStartCode(cIn, start, end);
            start++;
            // s is the current unit's start code. e is the next code, searched from one byte
            // further, or end when none remains; it becomes the next start, which ends the loop at
            // end.
            int e = findStartCode(cIn, start, end - 1);

            HevcNalType nalType = HevcNalType.fromId((cIn[s + 4] & 0x7F) >> 1);
            switch(nalType) {
                case HEVC_NAL_VPS:
                    break;
                case HEVC_NAL_PPS:
                    try {
                        NalUnitBitReader br = new NalUnitBitReader(cIn, s, e);
                        // The first 32 bits run from s up to the NAL header and the next 16 are
                        // the header itself, so reading starts at pic_parameter_set_id.
                        br.skipBits(48); // start code + nal type

                        if (br.canReadExpGolombCodedNum()) {
                            br.readUnsignedExpGolombCodedInt(); // pic_param_set_id;
                            if (br.canReadExpGolombCodedNum()) {
                                br.readUnsignedExpGolombCodedInt(); // seq_param_set_id;
                                dependentSliceSegmentsEnabled = br.readBit();
                                br.skipBits(1);
                                numExtraSliceHeaderBits = br.readBits(3);
                            }
                        }
                        // Set even when the id checks stop reading early. The two PPS fields then
                        // keep their earlier values.
                        hasPps = true;
                    } catch(Exception ex) {
                        // A malformed unit is printed and skipped, and later units are still
                        // parsed.
                        ex.printStackTrace();
                    }
                    break;
                case HEVC_NAL_SPS:
                    try {
                        parseSps(cIn, s, e);
                        // hasSps is set whenever parseSps returns without throwing. That includes
                        // a false return that leaves the size fields as they were.
                        hasSps = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
            }
            start = e;
        }
    }

    /**
     * Reads an SPS only far enough to get the picture size in coding-tree blocks. It returns true
     * only for sps_id 0 with chroma_format_idc 1 and no sub-layers, and returns false for every
     * other SPS.
     */
    public final boolean parseSps(byte[] cIn, int start, int end) {
        int i;
        int shiftBits = 0;

        NalUnitBitReader br = new NalUnitBitReader(cIn, start, end);

        // Skips the 32 bits up to the NAL header and the 16-bit header, as the PPS path does.
        br.skipBits(48);

        // vps id
        br.readBits(4);

        // max sub layers minus 1
        int maxSubLayersMinus1 = br.readBits(3);
        // Skips the temporal id nesting flag that follows max_sub_layers_minus1.
        br.skipBits(1);

        // skip profile information
        br.skipBits(88);
        // skip level_idc
        br.skipBits(8);

        // Each sub-layer has a profile-present flag and a level-present flag. The bits their data
        // would take, 89 for a profile and 8 for a level, are summed and skipped together after
        // the flags. With two sub-layers and all four flags set, 194 bits are skipped, then (8 -
        // 2) * 2 = 12 more.
        for (i = 0; i < maxSubLayersMinus1; i++) {
            // sub layer profile present flag
            if (br.readBit()) {
                shiftBits += 89;
            }

            // sub layer level present flag
            if (br.readBit()) {
                shiftBits += 8;
            }
        }

        br.skipBits(shiftBits);

        if (maxSubLayersMinus1 > 0) {
            br.skipBits((8 - maxSubLayersMinus1) * 2);
        }

        // sps id
        long sps_id = br.readUnsignedExpGolombCodedInt();

        // chroma format idc
        int chromaFormatIdc = br.readUnsignedExpGolombCodedInt();
        // chroma_format_idc 3 carries one more flag, which is read. Values above 3, or 1 together
        // with sub-layers, end parsing with false.
        switch(chromaFormatIdc) {
            case 0:
                break;
            case 1:
                switch(maxSubLayersMinus1) {
                    case 0:
                        break;
                    default:
                        return false;
                }
                break;
            case 2:
                break;
            case 3:
                br.skipBits(1);
                break;
            default:
                return false;
        }

        // Any other SPS leaves frameWidth and frameHeight unchanged.
        if (maxSubLayersMinus1 == 0) {
            if (chromaFormatIdc == 1) {
                if (sps_id == 0) {
                    frameWidth = br.readUnsignedExpGolombCodedInt();
                    frameHeight = br.readUnsignedExpGolombCodedInt();

                    // When the conformance-window flag is set, its four offsets are read and
                    // discarded, so the stored size is uncropped.
                    if (br.readBit()) {
                        // crop stuff...
                        br.readUnsignedExpGolombCodedInt();
                        br.readUnsignedExpGolombCodedInt();
                        br.readUnsignedExpGolombCodedInt();
                        br.readUnsignedExpGolombCodedInt();
                    }

                    // The luma and chroma bit depths and the picture-order-count field length are
                    // read and discarded.
                    br.readUnsignedExpGolombCodedInt();
                    br.readUnsignedExpGolombCodedInt();
                    br.readUnsignedExpGolombCodedInt();

                    // With the ordering-info flag set, every sub-layer has three values; otherwise
                    // only the last one does. Since there are no sub-layers here, the loop runs
                    // once either way.
                    i = br.readBit() ? 0 : maxSubLayersMinus1;
                    for (; i <= maxSubLayersMinus1; i++) {
                        br.readUnsignedExpGolombCodedInt();
                        br.readUnsignedExpGolombCodedInt();
                        br.readUnsignedExpGolombCodedInt();
                    }

                    // log2_min_coding_
                    long log2_min_cu_size = br.readUnsignedExpGolombCodedInt();

                    // log2_diff_max_min_coding_
                    long log2_diff_max_min_coding_block_size = br.readUnsignedExpGolombCodedInt();
                    // The coding-tree block's log2 size is the minimum coding-block log2 (stored
                    // minus 3) plus the difference. With 0 and 3, log2CtbSize is 6 and ctbSize is
                    // 64.
                    int log2CtbSize = (int)log2_min_cu_size + 3 + (int)log2_diff_max_min_coding_block_size;
                    int ctbSize = 1 << log2CtbSize;

                    // Division with round-up turns samples into blocks. For 1920 by 1080 with
                    // 64-sample blocks, (1920 + 63) >> 6 = 30 and (1080 + 63) >> 6 = 17.
                    frameWidth = (frameWidth + ctbSize - 1) >> log2CtbSize;
                    frameHeight = (frameHeight + ctbSize - 1) >> log2CtbSize;

                    return true;
                }
            }
        }
        return false;
    }
}
