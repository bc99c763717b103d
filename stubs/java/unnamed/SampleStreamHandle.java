// Stand-in for the INI player engine's sample stream (ExoPlayer SampleStream renamed).
package unnamed;

public interface SampleStreamHandle {
}
