// Stand-in for the INI player engine's codec adapter (ExoPlayer MediaCodecAdapter renamed; here
// the variant taking CryptoInfo is queueInputBuffer and the one taking a size queueSecureInputBuffer).
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface MediaCodecAdapter {
    interface OnFrameRenderedListener {
        void onFrameRendered(MediaCodecAdapter codec, long presentationTimeUs, long nanoTime);
    }

    void setParameters(Bundle bundle);

    void setOnFrameRenderedListener(OnFrameRenderedListener listener, Handler handler);

    void shutdown();

    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat();

    void queueInputBuffer(int index, int offset, CryptoInfo info, long presentationTimeUs, int flags);

    void flush();

    void setOutputSurface(Surface surface);

    ByteBuffer getInputBuffer(int index);

    void releaseOutputBuffer(int index, boolean render);

    void queueSecureInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    ByteBuffer getOutputBuffer(int index);

    void releaseOutputBufferAt(int index, long timestampUs);

    void detachOutputBuffer(int index);
}
