// Stand-in for the INI player engine's cache evictor that never evicts (ExoPlayer NoOpCacheEvictor
// renamed).
package unnamed;

public final class CacheEvictor {
}
