// Stand-in for the INI player engine's platform helpers (ExoPlayer Util renamed): SDK level, ABI,
// the looper events are delivered on, empty arrays, clamping and the CRC-8 table.
package unnamed;

import android.os.Build;
import android.os.Looper;

public final class AndroidVersion {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final int sdkInt = SDK_INT;
    public static final String cpuAbi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0
            ? Build.SUPPORTED_ABIS[0] : "";
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] EMPTY_ARRAY = EMPTY_BYTES;
    /** CRC-8 with polynomial 0x07, as ExoPlayer's Util.crc8 uses. */
    public static final int[] CRC8_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int b = 0; b < 8; b++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
            CRC8_TABLE[i] = crc;
        }
    }

    private AndroidVersion() {
    }

    /** The calling thread's looper, or the main looper when it has none. */
    public static Looper eventLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    public static float constrain(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
