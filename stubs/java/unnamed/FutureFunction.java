// Stand-in for a Play Services ads async function, plain.
package unnamed;

public interface FutureFunction {
    FutureResult apply(Object input);
}
