/*
 * A shared, stateless supplier whose get always returns the constant string "interstitial".
 */
package unnamed;

public final class InterstitialTypeProvider implements Supplier {

    public static final InterstitialTypeProvider INSTANCE = new InterstitialTypeProvider();

    @Override
    public final Object get() {
        return "interstitial";
    }
}
