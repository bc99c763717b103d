/*
 * Keeps a bounded pool of byte arrays for reuse in two lists that hold the same arrays: one in
 * insertion order, used for eviction, and one sorted by length, used for best-fit lookup.
 * returnToPool adds a buffer and then evicts the oldest entries until the summed lengths fit
 * within 4096 bytes. getBuffer takes the smallest pooled array that is at least the requested
 * size, or allocates a new one. Both methods lock on the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ByteArrayPool {
    public static final Comparator<byte[]> SIZE_COMPARATOR = new ByteArrayLengthComparator();
    public final List<byte[]> insertionOrder = new ArrayList<>();
    public final List<byte[]> sizeSortedBuffers = new ArrayList<>(64);
    public int currentSize = 0;
    public final int maxSize;


    public ByteArrayPool() {
        this.maxSize = 4096;
    }

    public final void returnToPool(byte[] buffer) {
        synchronized (this) {
            if (buffer != null) {
                // Null buffers and any single buffer longer than maxSize are dropped rather than
                // pooled.
                if (buffer.length <= this.maxSize) {
                    this.insertionOrder.add(buffer);
                    // binarySearch returns -(insertion point) - 1 when no equal length exists;
                    // e.g. lengths [16, 64] and a 32-byte buffer give -2, so insertIndex becomes 1
                    // and the list stays sorted.
                    int searchIndex = Collections.binarySearch(this.sizeSortedBuffers, buffer, SIZE_COMPARATOR);
                    int insertIndex = searchIndex;
                    if (searchIndex < 0) {
                        insertIndex = -searchIndex - 1;
                    }

                    this.sizeSortedBuffers.add(insertIndex, buffer);
                    this.currentSize += buffer.length;
                    synchronized (this) {
                        // Evict the oldest buffers until the pool fits its limit.
                        while (true) {
                            if (this.currentSize <= this.maxSize) {
                                return;
                            }

                            // Eviction goes by age, not size, so one large new buffer can push out
                            // several older small ones.
                            byte[] evicted = this.insertionOrder.remove(0);
                            this.sizeSortedBuffers.remove(evicted);
                            this.currentSize -= evicted.length;
                        }
                    }
                }
            }

        }
    }

    public final synchronized byte[] getBuffer(int size) {
        for (int i = 0; i < this.sizeSortedBuffers.size(); ++i) {
            byte[] candidate = this.sizeSortedBuffers.get(i);
            // The list is ascending, so the first match is the smallest buffer that fits; the
            // returned array may be longer than requested.
            if (candidate.length >= size) {
                this.currentSize -= candidate.length;
                this.sizeSortedBuffers.remove(i);
                this.insertionOrder.remove(candidate);
                return candidate;
            }
        }

        return new byte[size];
    }

}
