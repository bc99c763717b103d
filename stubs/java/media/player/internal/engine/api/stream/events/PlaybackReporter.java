// Stand-in for the vendor player SDK's playback reporter.
package media.player.internal.engine.api.stream.events;

public interface PlaybackReporter {
}
