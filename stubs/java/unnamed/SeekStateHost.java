// Stand-in for the owner of the INI player's seek state.
package unnamed;

public interface SeekStateHost {
}
