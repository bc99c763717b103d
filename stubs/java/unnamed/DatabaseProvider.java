// Stand-in for the INI player engine's database provider (ExoPlayer DatabaseProvider renamed).
package unnamed;

public interface DatabaseProvider {
}
