// Stand-in for a phenotype flag value set of Play Services measurement; answers the flag's default.
package unnamed;

public class Settings {
    public boolean getValue() {
        return false;
    }
}
