// Stand-in for the INI player engine's extractor input over probed bytes (ExoPlayer
// DefaultExtractorInput renamed): peeks and reads within the given array.
package i.n.i.b.a.s.e;

import java.io.EOFException;
import java.io.IOException;

public class DefaultExtractorInput {
    public final byte[] data;
    public int position;
    public int peekPosition;

    public DefaultExtractorInput(byte[] data, boolean allowGzip, boolean retainHeaders, boolean detectLength,
                                 Object listener) {
        this.data = data;
    }

    public long getLength() {
        return data.length;
    }

    public long getPosition() {
        return position;
    }

    public long getPeekPosition() {
        return peekPosition;
    }

    /** Peeks length bytes; false (or EOFException) when the input ends first. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        // A short peek gives false here even when some bytes remain; ExoPlayer's
        // DefaultExtractorInput returns false only when no byte at all is left, and throws
        // EOFException on a partial peek.
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new EOFException();
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }

    public void peekFully(byte[] target, int offset, int length) throws IOException {
        peekFully(target, offset, length, false);
    }

    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        if (peekPosition + length > data.length) {
            if (allowEndOfInput) {
                return false;
            }
            throw new EOFException();
        }
        peekPosition += length;
        return true;
    }

    public void advancePeekPosition(int length) throws IOException {
        advancePeekPosition(length, false);
    }

    public void resetPeekPosition() {
        peekPosition = position;
    }

    public void skipFully(int length) throws IOException {
        if (position + length > data.length) {
            throw new EOFException();
        }
        position += length;
        peekPosition = position;
    }
}
