/*
 * Buffers writes to a target stream in an array of at least 65536 bytes borrowed from a Glide
 * ArrayPool. The array is written out whenever it fills and on flush, and writes at least a buffer
 * long that arrive while the buffer is empty skip it. close flushes, closes the target and then
 * returns the array to the pool, after which the stream must not be written.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    public int bufferCount;
    public final OutputStream target;
    public ArrayPool bufferPool;
    public byte[] buffer;

    public PooledBufferedOutputStream(OutputStream target, ArrayPool bufferPool) {
        this.target = target;
        this.bufferPool = bufferPool;
        this.buffer = bufferPool.get(65536, byte[].class);
    }

    @Override
    public void close() throws IOException {
        try {
            // flush runs inside try so that the target is closed even when flushing fails; the
            // array goes back to the pool only if both succeed, because an exception skips the
            // lines after the finally block.
            this.flush();
        } finally {
            this.target.close();
        }

        byte[] released = this.buffer;
        // Nulling the field after the put makes a second close skip the put, so the same array is
        // not pooled twice.
        if (released != null) {
            this.bufferPool.put(released);
            this.buffer = null;
        }

    }

    @Override
    public void flush() throws IOException {
        int count = this.bufferCount;
        if (count > 0) {
            this.target.write(this.buffer, 0, count);
            this.bufferCount = 0;
        }

        this.target.flush();
    }

    @Override
    public void write(int value) throws IOException {
        byte[] b = this.buffer;
        int count = this.bufferCount;
        // The count is advanced before the store, and a full buffer is written out at once, so
        // bufferCount stays below buffer.length between calls.
        this.bufferCount = count + 1;
        b[count] = (byte) value;
        if (this.bufferCount == b.length && this.bufferCount > 0) {
            this.target.write(this.buffer, 0, this.bufferCount);
            this.bufferCount = 0;
        }

    }

    @Override
    public void write(byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        int bytesWritten = 0;

        do {
            int remaining = length - bytesWritten;
            int position = offset + bytesWritten;
            // Large writes on an empty buffer go straight to the target.
            if (this.bufferCount == 0 && remaining >= this.buffer.length) {
                target.write(b, position, remaining);
                return;
            }

            int chunk = Math.min(remaining, this.buffer.length - this.bufferCount);
            System.arraycopy(b, position, this.buffer, this.bufferCount, chunk);
            this.bufferCount += chunk;
            bytesWritten += chunk;
            if (this.bufferCount == this.buffer.length && this.bufferCount > 0) {
                this.target.write(this.buffer, 0, this.bufferCount);
                this.bufferCount = 0;
            }
        } while (bytesWritten < length);

    }
}
