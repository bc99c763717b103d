// Stand-in for Firebase's platform-info LibraryVersion (renamed; Firebase is not served here).
package unnamed;

public abstract class PlatformVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
