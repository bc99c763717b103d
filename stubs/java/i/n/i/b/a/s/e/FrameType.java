// Stand-in for the INI player engine's video frame types.
package i.n.i.b.a.s.e;

public enum FrameType {
    I, P, B, SI, Unknown
}
