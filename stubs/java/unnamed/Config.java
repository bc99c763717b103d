// Stand-in for a phenotype flag value set of Play Services measurement; answers the flag's default.
package unnamed;

public class Config {
    public boolean getValue() {
        return false;
    }
}
