// Stand-in for Firebase's AutoValue_LibraryVersion (renamed; Firebase is not served here).
package unnamed;

public final class PlatformVersionInfo extends PlatformVersion {
    public final String libraryName;
    public final String version;

    public PlatformVersionInfo(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    public String getLibraryName() { return libraryName; }

    @Override
    public String getVersion() { return version; }
}
