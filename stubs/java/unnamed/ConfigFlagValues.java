// Stand-in for a phenotype flag value set of Play Services measurement; answers the flag's default.
package unnamed;

public class ConfigFlagValues {
    public boolean getValue() {
        return false;
    }
}
