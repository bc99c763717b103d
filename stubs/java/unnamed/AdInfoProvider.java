// Stand-in for the Play Services ads advertising-info provider, plain: no info.
package unnamed;

public class AdInfoProvider {
    public String getAdInfo() {
        return null;
    }
}
