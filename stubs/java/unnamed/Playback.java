// Stand-in for the INI player engine's player as its analytics see it.
package unnamed;

public interface Playback {
    Object currentTimeline();
}
