package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.Objects;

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

    /**
     * An IOException from the delegate is reported as length 0.
     */
    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public void writeTo(ByteSink sink) throws IOException {
        ByteSink bufferedSink;
        // A new CountingSink is made for each write, so bytesWritten restarts at zero if the body
        // is written again.
        countingSink = new CountingSink(sink);
        bufferedSink = SinkUtils.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        ((BufferedByteSink) bufferedSink).flush();
    }

    public interface ProgressListener {
    }

    public final class CountingSink extends ForwardingByteSink {
        public long bytesWritten = 0;

        @Override
        public void write(SegmentBuffer source, long byteCount) {
            // Bytes are counted only after the delegate write returns.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            CountingRequestBody body = CountingRequestBody.this;
            ProgressListener progressListener = body.listener;
            body.contentLength();
            Objects.requireNonNull((UploadClient.ProgressCallback) progressListener);
        }

        public CountingSink(DataSink delegate) {
            super(delegate);
        }
    }


}
