// Stand-in for the INI player engine's playback exception (ExoPlaybackException renamed).
package i.n.i.b.a.s.e;

public class PlaybackException extends BaseException {
    public PlaybackException(String message) {
        super(message);
    }

    public PlaybackException(Throwable cause) {
        super(cause);
    }

    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
