// Stand-in for the INI player engine's loadable (ExoPlayer Loader.Loadable renamed).
package unnamed;

public interface Loadable {
}
