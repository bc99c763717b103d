// Stand-in for the Play Services ads ad configuration (ad type and unit), plain.
package unnamed;

public class AdConfig {
    public int adType;
    public String adUnit;
}
