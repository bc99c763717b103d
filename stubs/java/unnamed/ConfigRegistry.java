// Stand-in for the Play Services ads flag registry, plain.
package unnamed;

public class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public final ConfigFlag.Reader flags = new ConfigFlag.Reader();
}
