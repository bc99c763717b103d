// Stand-in for the INI player engine's IllegalSeekPositionException.
package i.n.i.b.a.s.e;

public class InvalidSeekException extends IllegalStateException {
}
