// Stand-in for the INI player engine's load control (ExoPlayer LoadControl renamed).
package unnamed;

public class BufferPolicy {
}
