// Stand-in for the Play Services ads view that holds its ad configuration, plain.
package unnamed;

public interface AdConfigHolder {
    AdConfig getConfig();
}
