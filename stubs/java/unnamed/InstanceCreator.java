// Stand-in for the INI player engine's bundle creator (ExoPlayer Bundleable.Creator renamed).
package unnamed;

public interface InstanceCreator<T> {
}
