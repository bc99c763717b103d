// Stand-in for the Play Services ads flag services, plain.
package unnamed;

public enum FlagServices {
    INSTANCE;

    public final ConfigFlag.Reader flagReader = new ConfigFlag.Reader();
}
