// Stand-in for the Play Services ads string transform function (a singleton lambda), plain.
package unnamed;

public final class StringTransformFunction {
    public static final StringTransformFunction instance = new StringTransformFunction();
}
