// Stand-in for protobuf's Utf8 helpers (Play Services measurement's shaded copy).
package unnamed;

public final class Utf8Helper {
    public static final Utf8Processor processor = new Utf8Codec();

    // Utf8.incompleteStateFor: the state of a 4-byte sequence cut after its third byte, or -1 when malformed.
    public static int partialCodepoint(int byte1, byte byte2, byte byte3) {
        return (byte1 > (byte) 0xF4 || byte2 > (byte) 0xBF || byte3 > (byte) 0xBF) ? -1 : byte1 ^ (byte2 << 8) ^ (byte3 << 16);
    }
}
