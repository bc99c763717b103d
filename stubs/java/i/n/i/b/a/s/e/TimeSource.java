// Stand-in for the INI player engine's clock (ExoPlayer Clock renamed).
package i.n.i.b.a.s.e;

public class TimeSource {
    public static final TimeSource DEFAULT = new TimeSource();
}
