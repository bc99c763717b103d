/*
 * PlaybackException subtype whose constructors pass a message, a cause or both straight to the
 * superclass.
 */
package i.n.i.b.a.s.e;

public class StreamException extends PlaybackException {

    public StreamException(String message) {
        super(message);
    }

    public StreamException(Throwable throwable) {
        super(throwable);
    }

    public StreamException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
