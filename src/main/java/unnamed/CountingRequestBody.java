/*
 * Wraps an OkHttp request body so the bytes written during upload pass through a counting sink.
 * Type and length come from the wrapped body, and a length that cannot be read is reported as 0.
 * On each writeTo the wrapped body writes into a buffer over a fresh CountingSink, and the buffer
 * is then flushed. Every write to that sink adds to bytesWritten and requires the listener to be a
 * non-null UploadClient.ProgressCallback.
 */
package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.Objects;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class CountingRequestBody extends RequestBody {
    public RequestBody delegate;
    public ProgressListener listener;
    public CountingSink countingSink;

    public CountingRequestBody(RequestBody delegate, ProgressListener progressListener) {
        this.delegate = delegate;
        this.listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink;
        // A new sink is made on each call, so bytesWritten starts again at 0 if the body is
        // written a second time, as on a retry.
        countingSink = new CountingSink(sink);
        bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Without this flush, bytes still held in the Okio buffer would never reach the counting
        // sink or the real sink.
        bufferedSink.flush();
    }

    public interface ProgressListener {
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            CountingRequestBody body = CountingRequestBody.this;
            ProgressListener progressListener = body.listener;
            body.contentLength();
            // The listener must be a non-null UploadClient.ProgressCallback; a null listener
            // throws NullPointerException and any other ProgressListener type throws
            // ClassCastException during the write.
            Objects.requireNonNull((UploadClient.ProgressCallback) progressListener);
        }

        public CountingSink(Sink delegate) {
            super(delegate);
        }
    }


}
