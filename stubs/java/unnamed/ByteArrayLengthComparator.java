// Stands in for Volley's ByteArrayPool.BUF_COMPARATOR as the renamed copy used it: orders buffers by length.
package unnamed;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] a, byte[] b) {
        return a.length - b.length;
    }
}
