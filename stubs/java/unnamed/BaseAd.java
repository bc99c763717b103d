// Stand-in for a Play Services ads loaded ad base, plain.
package unnamed;

public class BaseAd {
}
