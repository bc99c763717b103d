// Stand-in for a phenotype flag value set of Play Services measurement; answers the flag's default.
package unnamed;

public class ListConfig {
    public java.util.List getListValue() {
        return java.util.Collections.emptyList();
    }
}
