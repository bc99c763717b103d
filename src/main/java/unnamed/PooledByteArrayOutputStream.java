/*
 * A ByteArrayOutputStream whose backing array is borrowed from a ByteArrayPool. Each write first
 * calls ensureCapacity, which swaps in a larger pooled array and returns the old one when the data
 * would not fit. close hands the current array back to the pool.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool byteArrayPool, int minRequestedCapacity) {
        this.pool = byteArrayPool;
        // Asks the pool for at least 256 bytes, e.g. a request of 10 still asks for 256.
        this.buf = byteArrayPool.getBuffer(Math.max(minRequestedCapacity, 256));
    }

    public final void ensureCapacity(int additionalBytes) {
        int maxRequestedCapacity = this.count;
        if (maxRequestedCapacity + additionalBytes > this.buf.length) {
            byte[] originalBuffer = this.buf;
            // The request doubles the needed size: with count 200 and 100 more bytes, it asks for
            // 600.
            byte[] newBuffer = this.pool.getBuffer((maxRequestedCapacity + additionalBytes) << 1);
            // Only the bytes written so far, up to count, are copied before the old array goes
            // back to the pool.
            System.arraycopy(originalBuffer, 0, newBuffer, 0, this.count);
            this.pool.returnToPool(originalBuffer);
            this.buf = newBuffer;
        }
    }

    @Override
    public final void close() throws IOException {
        this.pool.returnToPool(this.buf);
        // Clearing buf after returning it keeps this stream from holding an array the pool may
        // hand out again.
        this.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.pool.returnToPool(this.buf);
    }

    @Override
    public final synchronized void write(byte[] b, int off, int len) {
        ensureCapacity(len);
        super.write(b, off, len);
    }

    @Override
    public final synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
