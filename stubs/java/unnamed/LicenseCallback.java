// Stand-in for the INI player engine's DRM licence callback (ExoPlayer MediaDrmCallback renamed).
package unnamed;

public interface LicenseCallback {
}
