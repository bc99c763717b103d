// Stand-in for the INI player engine's download requirements (ExoPlayer Requirements renamed).
package i.n.i.b.a.s.e;

public final class Requirements {
}
