// Stand-in for a Play Services ads async function, plain.
package unnamed;

public interface AsyncTransform {
    PendingResult apply(Object input);
}
